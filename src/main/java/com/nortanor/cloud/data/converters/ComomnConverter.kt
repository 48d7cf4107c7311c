/*
 * Builds a Moshi instance with Kotlin reflection support for the JSON converters.
 */
package com.nortanor.cloud.data.converters

import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory

// 通用转化器 使用 moshi
fun buildMoshi(): Moshi {
	return Moshi.Builder()
		.add(KotlinJsonAdapterFactory())
		.build()
}
