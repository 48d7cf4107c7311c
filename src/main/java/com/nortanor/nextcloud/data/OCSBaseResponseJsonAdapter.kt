/*
 * Reads and writes OCSBaseResponse as a JSON object with "meta" and "data" fields. Meta goes
 * through Moshi's OCSMeta adapter, and data goes through whatever adapter Moshi supplies for the
 * single type argument. The caller's parameterized type therefore decides how data is parsed.
 */
package com.nortanor.nextcloud.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import java.lang.reflect.Type

class OCSBaseResponseJsonAdapter<T>(
    moshi: Moshi,
    types: Array<Type>
) : JsonAdapter<OCSBaseResponse<T>>() {
    init {
        // types[0] is the type of data; any other count of type arguments fails construction.
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
    }

    private val options: JsonReader.Options =
        JsonReader.Options.of("meta", "data")

    private val nullableOCSMetaAdapter: JsonAdapter<OCSMeta?> =
        moshi.adapter(OCSMeta::class.java, emptySet(), "meta")

    // arg0 is T
    private val nullableTNullableAnyAdapter: JsonAdapter<T?> =
        moshi.adapter(types[0], emptySet(), "data")

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("OCSBaseResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): OCSBaseResponse<T>? {
        var meta: OCSMeta? = null
        var data: T? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index into options: 0 for meta, 1 for data, and -1 for
            // anything else.
            when (reader.selectName(options)) {
                0 -> meta = nullableOCSMetaAdapter.fromJson(reader)
                1 -> data = nullableTNullableAnyAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }

        }
        reader.endObject()
        // Keys absent from the object stay null, so {"meta":{...}} yields data = null.
        return OCSBaseResponse(
            meta = meta,
            data = data
        )
    }

    override fun toJson(writer: JsonWriter, value_: OCSBaseResponse<T>?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("meta")
        nullableOCSMetaAdapter.toJson(writer, value_.meta)
        writer.name("data")
        // Both keys are always written, meta first, even when a value is null.
        nullableTNullableAnyAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
