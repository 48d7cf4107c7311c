/*
 * Reads and writes OCSMeta as a JSON object with status, statuscode and message fields. One
 * nullable String adapter serves both text fields, and a boxed Int adapter handles the code.
 * Fields may arrive in any order, and unknown ones are skipped. On write, all three fields are
 * emitted in a fixed order, nulls included.
 */
package com.nortanor.nextcloud.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class OCSMetaJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OCSMeta>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("status", "statuscode", "message")
    private val nullableStringAdapter: JsonAdapter<String?> =
        moshi.adapter(String::class.java, emptySet(), "status")
    /**
     * javaObjectType requests the boxed Integer adapter, which accepts JSON null for statuscode.
     */
    private val nullableIntAdapter: JsonAdapter<Int?> =
        moshi.adapter(Int::class.javaObjectType, emptySet(), "statuscode")

    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("OCSMeta").append(')')
    }

    override fun fromJson(reader: JsonReader): OCSMeta? {
        var status: String? = null
        var statuscode: Int? = null
        var message: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> status = nullableStringAdapter.fromJson(reader)
                // statuscode drives OCSMeta.isSuccess, which is true only for 200; a missing code
                // stays null and counts as failure.
                1 -> statuscode = nullableIntAdapter.fromJson(reader)
                2 -> message = nullableStringAdapter.fromJson(reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue() }
            }
        }
        reader.endObject()
        return OCSMeta(status, statuscode, message)
    }

    override fun toJson(writer: JsonWriter, value_: OCSMeta?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("status")
        nullableStringAdapter.toJson(writer, value_.status)
        writer.name("statuscode")
        nullableIntAdapter.toJson(writer, value_.statuscode)
        writer.name("message")
        nullableStringAdapter.toJson(writer, value_.message)
        writer.endObject()
    }
}
