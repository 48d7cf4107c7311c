/*
 * Decodes server envelopes of the form {code, msg, data}: the factory claims only parameterized
 * Result types and wraps Moshi's next adapter for the type argument in a ResultTypeAdapter. That
 * adapter returns the decoded data when code is 200 and throws BusinessException otherwise, and it
 * writes nothing when serializing.
 */
package com.nortanor.cloud.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.rawType
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class CloudServiceAdapterFactory : JsonAdapter.Factory {
    override fun create(type: Type, annotations: Set<Annotation>, moshi: Moshi): JsonAdapter<*>? {
        // Returning null lets Moshi try the next factory for every other type.
        if (type.rawType != Result::class.java) {
            return null
        }
        // Find the parameterized type T in Result<T>
        val dataType = (type as? ParameterizedType)?.actualTypeArguments?.firstOrNull() ?: return null
        // nextAdapter skips this factory, so the inner type is decoded by whichever adapter comes
        // after it.
        val dataTypeAdapter = moshi.nextAdapter<Any>(this, dataType, annotations)
        return ResultTypeAdapter(dataTypeAdapter)
    }

    companion object {
        val TAG  = CloudServiceAdapterFactory::class.java.simpleName
    }

    class ResultTypeAdapter<T>(private val dataTypeAdapter: JsonAdapter<T>) : JsonAdapter<T>() {
        override fun fromJson(reader: JsonReader): T? {
            var code: Int? = null
            var msg: String? = null
            var data: T? = null

            reader.beginObject()
            while (reader.hasNext()) {
                // Keys may arrive in any order, a repeated key overwrites the earlier value, and
                // unknown keys are skipped.
                when (reader.nextName()) {
                    "code" -> code = reader.nextString().toIntOrNull()
                    "msg" -> msg = reader.nextString()
                    "data" -> data = dataTypeAdapter.fromJson(reader)
                    else -> reader.skipValue()
                }
            }
            reader.endObject()

            // A missing code ends up here, and so does one that toIntOrNull cannot parse, such as
            // "abc".
            if (code == null) {
                throw JsonDataException("Expected field [code] not present.")
            }

            // For example, {"code":500,"msg":"x"} throws BusinessException(500, "x"), while code
            // 200 with no data key returns null.
            if (code == 200) {
                return data
            } else {
                throw BusinessException(code, msg)
            }
        }

        override fun toJson(writer: JsonWriter, value: T?) {
            // Serialization is not supported; nothing is written
        }

    }
}
