/*
 * Converts OCSUsers to and from a JSON object field by field. Reading matches each key against a
 * fixed name table, and the table's index picks the field. Nested values are handed to adapters
 * obtained from the Moshi instance at construction, and those adapters are shared across the
 * String and array fields. Writing emits the keys in the same order as the name table.
 */
package com.nortanor.nextcloud.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types

public class OCSUsersJsonAdapter(
    moshi: Moshi
) : JsonAdapter<OCSUsers>() {
    /**
     * selectName returns a key's position in this list, from 0 to 16, and the branches in fromJson
     * rely on those exact positions. Reordering or inserting a name means renumbering every branch
     * after it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("enabled", "storageLocation",
            "id", "lastLogin", "backend", "subadmin", "quota", "email", "displayname", "phone",
            "address", "website", "twitter", "groups", "language", "locale", "backendCapabilities")

    /**
     * javaObjectType asks for boxed java.lang.Boolean, so a JSON null can come back as null
     * instead of failing as a primitive would. The trailing name is only a label for Moshi, and
     * one adapter per type serves every field of that type.
     */
    private val nullableBooleanAdapter: JsonAdapter<Boolean?> = moshi.adapter<Boolean?>(Boolean::class.javaObjectType, emptySet(),
        "enabled")

    private val nullableStringAdapter: JsonAdapter<String?> = moshi.adapter<String?>(String::class.java, emptySet(),
        "storageLocation")

    private val nullableLongAdapter: JsonAdapter<Long?> = moshi.adapter<Long?>(Long::class.javaObjectType, emptySet(),
        "lastLogin")

    /**
     * Types.arrayOf builds the String[] type, so subadmin and groups both decode as Kotlin
     * Array<String>.
     */
    private val nullableArrayOfStringAdapter: JsonAdapter<Array<String>?> =
        moshi.adapter<Array<String>?>(Types.arrayOf(String::class.java), emptySet(),
        "subadmin")

    private val nullableOCSQuotaAdapter: JsonAdapter<OCSQuota?> = moshi.adapter<OCSQuota?>(OCSQuota::class.java,
        emptySet(), "quota")

    private val nullableBackendCapabilitiesAdapter: JsonAdapter<BackendCapabilities?> =
        moshi.adapter<BackendCapabilities?>(BackendCapabilities::class.java, emptySet(),
        "backendCapabilities")

    /**
     * The builder's starting capacity of 30 fits the 31-character result without further growth.
     */
    public override fun toString(): String = buildString(30) {
            append("GeneratedJsonAdapter(").append("OCSUsers").append(')') }

    /**
     * Every local starts as null, so a key missing from the JSON leaves that field null. If a key
     * appears twice, the later value replaces the earlier one.
     */
    public override fun fromJson(reader: JsonReader): OCSUsers {
        var enabled: Boolean? = null
        var storageLocation: String? = null
        var id: String? = null
        var lastLogin: Long? = null
        var backend: String? = null
        var subadmin: Array<String>? = null
        var quota: OCSQuota? = null
        var email: String? = null
        var displayname: String? = null
        var phone: String? = null
        var address: String? = null
        var website: String? = null
        var twitter: String? = null
        var groups: Array<String>? = null
        var language: String? = null
        var locale: String? = null
        var backendCapabilities: BackendCapabilities? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // A name outside the table returns -1.
            when (reader.selectName(options)) {
                0 -> enabled = nullableBooleanAdapter.fromJson(reader)
                1 -> storageLocation = nullableStringAdapter.fromJson(reader)
                2 -> id = nullableStringAdapter.fromJson(reader)
                3 -> lastLogin = nullableLongAdapter.fromJson(reader)
                4 -> backend = nullableStringAdapter.fromJson(reader)
                5 -> subadmin = nullableArrayOfStringAdapter.fromJson(reader)
                6 -> quota = nullableOCSQuotaAdapter.fromJson(reader)
                7 -> email = nullableStringAdapter.fromJson(reader)
                8 -> displayname = nullableStringAdapter.fromJson(reader)
                9 -> phone = nullableStringAdapter.fromJson(reader)
                10 -> address = nullableStringAdapter.fromJson(reader)
                11 -> website = nullableStringAdapter.fromJson(reader)
                12 -> twitter = nullableStringAdapter.fromJson(reader)
                13 -> groups = nullableArrayOfStringAdapter.fromJson(reader)
                14 -> language = nullableStringAdapter.fromJson(reader)
                15 -> locale = nullableStringAdapter.fromJson(reader)
                16 -> backendCapabilities = nullableBackendCapabilitiesAdapter.fromJson(reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping only the name would leave its value as the next token. The loop
                    // would then read that value as a key and fail or misread the object.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // No field is required, so the constructor runs even for an empty object {} and yields a
        // record of seventeen nulls.
        return OCSUsers(
            enabled = enabled,
            storageLocation = storageLocation,
            id = id,
            lastLogin = lastLogin,
            backend = backend,
            subadmin = subadmin,
            quota = quota,
            email = email,
            displayname = displayname,
            phone = phone,
            address = address,
            website = website,
            twitter = twitter,
            groups = groups,
            language = language,
            locale = locale,
            backendCapabilities = backendCapabilities
        )
    }

    public override fun toJson(writer: JsonWriter, value_: OCSUsers?) {
        // This adapter rejects a null record outright, while null fields inside a record are
        // passed to the field adapters and handled there.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every key is written, even when its value is null. With a JsonWriter whose
        // serializeNulls is off, Moshi drops a name that is followed by null, so such keys
        // disappear from the output.
        writer.beginObject()
        writer.name("enabled")
        nullableBooleanAdapter.toJson(writer, value_.enabled)
        writer.name("storageLocation")
        nullableStringAdapter.toJson(writer, value_.storageLocation)
        writer.name("id")
        nullableStringAdapter.toJson(writer, value_.id)
        writer.name("lastLogin")
        nullableLongAdapter.toJson(writer, value_.lastLogin)
        writer.name("backend")
        nullableStringAdapter.toJson(writer, value_.backend)
        writer.name("subadmin")
        nullableArrayOfStringAdapter.toJson(writer, value_.subadmin)
        writer.name("quota")
        nullableOCSQuotaAdapter.toJson(writer, value_.quota)
        writer.name("email")
        nullableStringAdapter.toJson(writer, value_.email)
        writer.name("displayname")
        nullableStringAdapter.toJson(writer, value_.displayname)
        writer.name("phone")
        nullableStringAdapter.toJson(writer, value_.phone)
        writer.name("address")
        nullableStringAdapter.toJson(writer, value_.address)
        writer.name("website")
        nullableStringAdapter.toJson(writer, value_.website)
        writer.name("twitter")
        nullableStringAdapter.toJson(writer, value_.twitter)
        writer.name("groups")
        nullableArrayOfStringAdapter.toJson(writer, value_.groups)
        writer.name("language")
        nullableStringAdapter.toJson(writer, value_.language)
        writer.name("locale")
        nullableStringAdapter.toJson(writer, value_.locale)
        writer.name("backendCapabilities")
        nullableBackendCapabilitiesAdapter.toJson(writer, value_.backendCapabilities)
        writer.endObject()
    }
}
