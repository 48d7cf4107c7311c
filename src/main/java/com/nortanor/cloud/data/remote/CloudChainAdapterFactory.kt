/*
 * Moshi factory that unwraps a code/msg/data envelope for Result types and hands back only the
 * decoded data. For Result<X> it builds an adapter that reads the envelope and either returns the
 * data or throws CloudChainException when the code is not 200. Any other type gets null, so Moshi
 * moves on to other factories. The inner adapter comes from nextAdapter, so this factory is
 * skipped when resolving X itself.
 */
package com.nortanor.cloud.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapter
import com.squareup.moshi.rawType
import com.nortanor.cloud.data.converters.buildMoshi
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class CloudChainAdapterFactory : JsonAdapter.Factory {

    override fun create(
        type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi
    ): JsonAdapter<*>? {
        if (type.rawType != Result::class.java) {
            return null
        }
        // A raw Result without type arguments gives no data type, so the factory declines it.
        val dataType = (type as? ParameterizedType)?.actualTypeArguments?.firstOrNull() ?: return null
        return ResultTypeAdapter<Any>(moshi.nextAdapter(this, dataType, annotations))
    }

    private class ResultTypeAdapter<T>(private val dataTypeAdapter: JsonAdapter<T>) : JsonAdapter<T>() {

        override fun fromJson(reader: JsonReader): T? {
            var data: T? = null
            var code: Int? = null
            var msg: String? = null
            reader.beginObject()
            while (reader.hasNext()) {
                // Which branch decodes "data" depends on a code already seen: if "data" comes
                // before "code", code is still null, which counts as 0 and not success, so the
                // data is parsed generically instead of as T.
                when (reader.nextName()) {
                    "code" -> code = reader.nextString().toIntOrNull()
                    "msg" -> msg = reader.nextString()
                    "data" -> {
                        // data注意处理，如果成功是正常的数据，否则返回错误
                        data =
                            if (CloudChainException.isSuccess(code ?: 0)) dataTypeAdapter.fromJson(reader)
                            else buildMoshi().adapter<Any>().fromJson(reader) as T?
                    }

                    else -> reader.skipValue()
                }
            }
            reader.endObject()
            if (code == null) throw JsonDataException("Expected field [${"code"}] not present.")

            // The code is known to be non-null here, so only a value of exactly 200 returns data;
            // for example, code 500 with msg "x" throws CloudChainException(500, "x").
            return if (CloudChainException.isSuccess(code)) {
                data
            } else {
                throw CloudChainException(code, msg)
            }
        }

        override fun toJson(writer: JsonWriter, value: T?) {
            // 不需要实现
        }
    }

    companion object {
        val TAG: String = CloudChainAdapterFactory::class.java.simpleName
    }
}
