/*
 * Room type converter that stores a BoxFilePhotoLocation as a Moshi JSON string and parses it
 * back. A null location is stored as an empty string, and an empty string reads back as null.
 * Errors are logged and give the same fallbacks.
 */
package com.nortanor.cloud.data.converters

import android.util.Log
import androidx.room.TypeConverter
import com.blankj.utilcode.util.LogUtils
import com.squareup.moshi.adapter
import com.nortanor.cloud.data.BoxFilePhotoLocation

class BoxFilePhotoLocationConverter {
	/**
	 * PhotoLocation To Json
	 * */
	@TypeConverter
	fun locationToJson(value: BoxFilePhotoLocation?): String {
		kotlin.runCatching {
			if (value != null) {
				// A new Moshi instance is built on every call, so no adapter is reused between
				// conversions.
				val jsonAdapter = buildMoshi().adapter<BoxFilePhotoLocation>()
				return jsonAdapter.toJson(value)
			}
		}.onFailure {
			e -> LogUtils.eTag("BoxFileExtensionConverter", Log.getStackTraceString(e))
		}
		return ""
	}

	/**
	 * json To PhotoLocation
	 * */
	@TypeConverter
	fun jsonToLocation(value: String): BoxFilePhotoLocation? {
		kotlin.runCatching {
			if (value.isNotEmpty()) {
				val jsonAdapter = buildMoshi().adapter<BoxFilePhotoLocation>()
				return jsonAdapter.fromJson(value)
			}
		}.onFailure {
			e -> LogUtils.eTag("BoxFileExtensionConverter", Log.getStackTraceString(e))
		}
		return null
	}

}
