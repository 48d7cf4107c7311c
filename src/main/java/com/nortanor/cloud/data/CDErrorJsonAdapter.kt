/*
 * Converts CDError to and from a JSON object with the keys code, data and message. fromJson fills
 * local variables key by key and builds the object at the end, and toJson writes the three keys in
 * a fixed order. Each field goes through its own nullable adapter taken from the Moshi instance.
 */
package com.nortanor.cloud.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi

class CDErrorJsonAdapter(moshi: Moshi) : JsonAdapter<CDError>() {
  /**
   * The position of each name here is the index selectName returns, so 0 is code, 1 is data and 2
   * is message. The when below relies on this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("code", "data", "message")

  private val nullableIntAdapter: JsonAdapter<Int?> = moshi.adapter<Int?>(Int::class.javaObjectType,
      emptySet(), "code")

  private val nullableAnyAdapter: JsonAdapter<Any?> = moshi.adapter<Any?>(Any::class.java,
      emptySet(), "data")

  private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java,
      emptySet(), "message")

  /**
   * The capacity 29 is the exact length of "GeneratedJsonAdapter(CDError)".
   */
  override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("CDError").append(')') }

  /**
   * A key missing from the input leaves its field null, and if a key appears twice, the later
   * value wins.
   */
  override fun fromJson(reader: JsonReader): CDError {
    var code: Int? = null
    var data: Any? = null
    var message: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> code = nullableIntAdapter.fromJson(reader)
        1 -> data = nullableAnyAdapter.fromJson(reader)
        2 -> message = nullableStringAdapter.fromJson(reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return CDError(
        code = code,
        data = data,
        message = message
    )
  }

  /**
   * Writing a null CDError throws, so a nullable value must go through the nullSafe wrapper. A
   * null field inside the object goes to its nullable adapter.
   */
  override fun toJson(writer: JsonWriter, value_: CDError?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("code")
    nullableIntAdapter.toJson(writer, value_.code)
    writer.name("data")
    nullableAnyAdapter.toJson(writer, value_.data)
    writer.name("message")
    nullableStringAdapter.toJson(writer, value_.message)
    writer.endObject()
  }
}
