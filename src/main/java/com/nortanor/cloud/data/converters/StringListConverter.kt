/*
 * Room type converter between ArrayList<String> and a JSON array string.
 */
package com.nortanor.cloud.data.converters

import androidx.room.TypeConverter
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

/**
 * ArrayList<String> Json 转换器
 */
class StringListConverter {
	@TypeConverter
	fun fromString(value: String): ArrayList<String> {
		return GsonUtils.fromJson(value, StringListType().type)
	}
	@TypeConverter
	fun fromArrayList(list: ArrayList<String>): String {
		// Serializes with a new Gson instance, so [a, b] becomes ["a","b"], which fromString
		// parses back through GsonUtils.
		return Gson().toJson(list)
	}
	private class StringListType : TypeToken<ArrayList<String>?>()
}
