/*
 * Room type converter that saves a Quota as Gson JSON and restores it through a TypeToken. Unlike
 * the Moshi converters, it catches no errors.
 */
package com.nortanor.cloud.data.converters

import androidx.room.TypeConverter
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.owncloud.android.lib.common.Quota

/**
 * 类型转化器 Quota 相互转换
 * */
class QuotaConverter {

	@TypeConverter
	fun quotaToJson(value: Quota): String {
		return GsonUtils.toJson(value)
	}

	@TypeConverter
	fun quotaJsonToObject(value: String): Quota {
		return GsonUtils.fromJson(value, QuotaType().type)
	}

	private class QuotaType : TypeToken<Quota?>()
}
