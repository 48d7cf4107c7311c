/*
 * Unwraps the OCS envelope during Moshi parsing. The factory answers only for Result types with a
 * type argument and returns an OCSTypeAdapter around the next adapter for that argument. The
 * adapter reads the whole envelope with a separately built Moshi, rejects a missing meta or any
 * status code other than 200, and hands map-shaped data to the delegate; writing produces no
 * output.
 */
package com.nortanor.nextcloud.data.remote

import com.blankj.utilcode.util.LogUtils
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapter
import com.squareup.moshi.rawType
import com.nortanor.cloud.data.converters.buildMoshi
import com.nortanor.nextcloud.data.OCSBase
import com.nortanor.nextcloud.data.OCSMeta

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * 使用Moshi的TypeAdapter统一解析 ocs 包装
 *
 * 针对 Result<T> 类型：成功时返回 ocs/data 所包裹的数据，meta 状态码不为 200 时抛出 NextCloudException
 */
class NCSAdapterFactory : JsonAdapter.Factory {

    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? {
        if (type.rawType != Result::class.java) {
            return null
        }
        val dataType = (type as? ParameterizedType)
            ?.actualTypeArguments?.firstOrNull()
            ?: return null
        // nextAdapter skips this factory, so the delegate is the ordinary adapter for T rather
        // than another OCSTypeAdapter.
        val dataTypeAdapter = moshi.nextAdapter<Any>(this, dataType, annotations)
        return OCSTypeAdapter(dataTypeAdapter)
    }

    class OCSTypeAdapter<T>(private val dataTypeAdapter: JsonAdapter<T>) : JsonAdapter<T>() {

        @OptIn(ExperimentalStdlibApi::class)
        override fun fromJson(reader: JsonReader): T? {
            val ocsBase: OCSBase<Any>? = buildMoshi().adapter<OCSBase<Any>>().fromJson(reader)
            val meta: OCSMeta? = ocsBase?.ocs?.meta
            val data: Any? = ocsBase?.ocs?.data
            LogUtils.dTag(TAG, "OCSTypeAdapter fromJson meta:${meta} data:${data}")
            meta ?: throw JsonDataException("Expected field [meta] not present.")
            if (meta.statuscode != 200) {
                throw NextCloudException(meta)
            }
            // Only JSON objects reach the delegate; lists, strings, numbers and null are returned
            // through an erased cast to T.
            return if (data is Map<*, *>) {
                dataTypeAdapter.fromJsonValue(data)
            } else {
                data as T?
            }
        }

        override fun toJson(writer: JsonWriter, value: T?) {
            // 不写出任何内容
        }
    }

    companion object {
        private const val TAG = "NCSAdapterFactory"
    }

}
