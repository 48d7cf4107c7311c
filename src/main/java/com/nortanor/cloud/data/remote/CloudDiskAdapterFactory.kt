/*
 * Moshi factory that unwraps a JSON-RPC style envelope (jsonrpc, id, result, error) for Result
 * types and returns only the decoded result. An error object becomes a CloudDiskException with its
 * code and message. A result that fails to decode is held and rethrown only when there is no error
 * object, so a server error takes priority over a failure to parse a placeholder result.
 */
package com.nortanor.cloud.data.remote

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.adapter
import com.squareup.moshi.rawType
import com.nortanor.cloud.data.CDError
import com.nortanor.cloud.data.converters.buildMoshi
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

class CloudDiskAdapterFactory : JsonAdapter.Factory {

    override fun create(
        type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi
    ): JsonAdapter<*>? {
        if (type.rawType != Result::class.java) {
            return null
        }
        val dataType =
            (type as? ParameterizedType)?.actualTypeArguments?.firstOrNull() ?: return null
        return ResultTypeAdapter<Any>(moshi.nextAdapter(this, dataType, annotations))
    }

    private class ResultTypeAdapter<T>(private val dataTypeAdapter: JsonAdapter<T>) :
        JsonAdapter<T>() {

        override fun fromJson(reader: JsonReader): T? {
            var data: T? = null
            var jsonrpc: String? = null
            var id: Long? = null
            var error: CDError? = null
            var resultError: Exception? = null
            reader.beginObject()
            while (reader.hasNext()) {
                when (reader.nextName()) {
                    "result" -> {
                        try {
                            // peekJson decodes from a copy of the reader, leaving the original at
                            // the result value for skipValue to consume; this keeps the stream
                            // aligned even when decoding throws partway.
                            data = dataTypeAdapter.fromJson(reader.peekJson())
                        } catch (e: Exception) {
                            resultError = e
                        }
                        reader.skipValue()
                    }
                    "jsonrpc" -> jsonrpc = reader.nextString()
                    "id" -> id = reader.nextString().toLongOrNull()
                    "error" -> error = buildMoshi().adapter<CDError>().fromJson(reader)

                    else -> reader.skipValue()
                }
            }
            reader.endObject()
//            "jsonrpc":"2.0",
//            "result":{},
//            "id":"1634604775648",
//            "error":{
//            "code":-32000,
//            "message":"Request token invalid."
//            }
            if (id == null || jsonrpc == null) throw JsonDataException("Expected field id:${id} jsonrpc:${jsonrpc}not present.")

            // For the sample above, this throws CloudDiskException(-32000, "Request token
            // invalid.") even though result is an empty object.
            error ?.let {  throw CloudDiskException(it.code, it.message) }
            resultError?.let { throw it }

            // Null when the envelope had no result field.
            return data
        }

        override fun toJson(writer: JsonWriter, value: T?) {
            // 不需要实现
        }
    }

    companion object {
        val TAG: String = CloudDiskAdapterFactory::class.java.simpleName
    }
}
