/*
 * Room type converters that store a Set<Long>, a Quota and an ArrayList<String> as text. Each pair
 * delegates both ways to one helper object held in a field.
 */
package com.nortanor.cloud.db

import androidx.room.TypeConverter
import com.nortanor.cloud.data.converters.LongSetConverter
import com.nortanor.cloud.data.converters.QuotaConverter
import com.nortanor.cloud.data.converters.StringListConverter
import com.owncloud.android.lib.common.Quota

/**
 * Room type converters of CommonDb: the auto-upload bucket id set of UserSettings and the quota
 * and groups of BoxUserInfo, stored as JSON text.
 */
class Converters {
    private val longSetConverter = LongSetConverter()
    private val quotaConverter = QuotaConverter()
    private val stringListConverter = StringListConverter()

    @TypeConverter
    fun jsonToLongSet(value: String): Set<Long>? = longSetConverter.jsonToLong(value)

    @TypeConverter
    fun longSetToJson(set: Set<Long>?): String = longSetConverter.fromLongSet(set)

    @TypeConverter
    fun quotaToJson(value: Quota): String = quotaConverter.quotaToJson(value)

    @TypeConverter
    fun jsonToQuota(value: String): Quota = quotaConverter.quotaJsonToObject(value)

    /**
     * Room picks a converter by exact declared type, so fields need to be ArrayList<String> rather
     * than List<String> to use this pair.
     */
    @TypeConverter
    fun jsonToStringList(value: String): ArrayList<String> = stringListConverter.fromString(value)

    @TypeConverter
    fun stringListToJson(list: ArrayList<String>): String = stringListConverter.fromArrayList(list)
}
