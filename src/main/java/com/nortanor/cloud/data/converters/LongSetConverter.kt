/*
 * Room type converter that stores a Set<Long> as a Moshi JSON array, for example [1,2]. A null set
 * maps to an empty string and an empty string maps back to null. Exceptions are swallowed
 * silently.
 */
package com.nortanor.cloud.data.converters

import androidx.annotation.Keep
import androidx.room.TypeConverter
import com.squareup.moshi.adapter

/**
 * 类型转化器 Set<Long> 相互转换
 * */
@Keep
class LongSetConverter {

	@TypeConverter
	fun jsonToLong(value: String): Set<Long>? {
		kotlin.runCatching {
			if (value.isNotEmpty()) {
				val jsonAdapter = buildMoshi().adapter<Set<Long>>()
				return jsonAdapter.fromJson(value)
			}
		}
		return null
	}

	@TypeConverter
	fun fromLongSet(set:Set<Long>?):String{
		kotlin.runCatching {
			if (set != null){
				val jsonAdapter = buildMoshi().adapter<Set<Long>>()
				return jsonAdapter.toJson(set)
			}
		}
		return ""
	}
}
