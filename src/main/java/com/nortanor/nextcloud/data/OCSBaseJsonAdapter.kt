/*
 * Reads and writes OCSBase as a JSON object with one "ocs" field. It hands that field's value to a
 * Moshi adapter built for OCSBaseResponse, parameterized with the single type argument. Unknown
 * fields are skipped on read, and writing always emits "ocs", even when it is null.
 */
package com.nortanor.nextcloud.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.Type

/**
 * Indicate how to parse the response
 */
class OCSBaseJsonAdapter<T>(
    moshi: Moshi,
    types: Array<Type>
): JsonAdapter<OCSBase<T>>() {
    init {
        // Exactly one type argument is required because types[0] fills OCSBaseResponse's T; any
        // other count fails construction.
        require(types.size == 1) {
            "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
        }
    }

    private val options: JsonReader.Options =
        JsonReader.Options.of("ocs")
    private val nullableOCSBaseResponseOfTNullableAnyAdapter: JsonAdapter<OCSBaseResponse<T>?> =
        moshi.adapter(Types.newParameterizedType(OCSBaseResponse::class.java, types[0]), emptySet(), "ocs")

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("OCSBase").append(')')
    }

    override fun fromJson(reader: JsonReader): OCSBase<T>? {
        var ocs: OCSBaseResponse<T>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when(reader.selectName(options)) {
                // A missing "ocs" key leaves ocs null, so the result still builds and isSuccess
                // returns false.
                0 -> ocs = nullableOCSBaseResponseOfTNullableAnyAdapter.fromJson(reader)
                -1 -> {
                    // Unmatched names are skipped along with their values, which keeps the reader
                    // aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return OCSBase(ocs)
    }

    override fun toJson(writer: JsonWriter, value_: OCSBase<T>?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ocs")
        nullableOCSBaseResponseOfTNullableAnyAdapter.toJson(writer, value_.ocs)
        writer.endObject()
    }
}
