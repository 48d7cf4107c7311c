/*
 * Room type converter between a list of BoxFilePhotoRecognition and its Moshi JSON text. A null
 * list is stored as an empty string, and an empty string reads back as null.
 */
package com.nortanor.cloud.data.converters

import android.util.Log
import androidx.room.TypeConverter
import com.blankj.utilcode.util.LogUtils
import com.squareup.moshi.adapter
import com.nortanor.cloud.data.BoxFilePhotoRecognition

class BoxFilePhotoRecognitionsConverter {
	/**
	 * Recognition list To Json
	 * */
	@TypeConverter
	fun recognitionToJson(value: List<BoxFilePhotoRecognition>?): String {
		// Any exception here is swallowed without logging, and the method falls through to return
		// an empty string.
		kotlin.runCatching {
			if (value != null) {
				val jsonAdapter = buildMoshi().adapter<List<BoxFilePhotoRecognition>>()
				return jsonAdapter.toJson(value)
			}
		}
		return ""
	}

	/**
	 * json To Recognition list
	 * */
	@TypeConverter
	fun jsonToRecognition(value: String): List<BoxFilePhotoRecognition>? {
		kotlin.runCatching {
			if (value.isNotEmpty()) {
				val jsonAdapter = buildMoshi().adapter<List<BoxFilePhotoRecognition>>()
				// Malformed JSON is logged under the RecognitionsConverter tag and yields null.
				return jsonAdapter.fromJson(value)
			}
		}.onFailure {
			e -> LogUtils.eTag("RecognitionsConverter", Log.getStackTraceString(e))
		}
		return null
	}
}
