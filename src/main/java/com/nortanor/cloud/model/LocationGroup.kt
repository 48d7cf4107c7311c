/*
 * Groups BoxFile items by place at county, city or province level, or as unknown, and also serves
 * as a section entry and a Parcelable. The companion functions derive a group's key, header title
 * and name from groupType and the place strings. The computed properties call these functions
 * again on every read. A group with an empty list acts as a section header, and compareTo orders
 * groups by header title, with the header ahead of its items.
 */
package com.nortanor.cloud.model

import android.os.Parcelable
import com.chad.library.adapter.base.entity.SectionEntity
import com.nortanor.cloud.data.BoxFile
import kotlinx.parcelize.Parcelize

@Parcelize
data class LocationGroup(
        var groupType: Int = LOCATION_GROUP_TYPE_COUNTY,
        var province: String = "",
        var city: String = "",
        var county: String = "",
        var list: MutableList<BoxFile> = mutableListOf()
) : SectionEntity, Comparable<LocationGroup>, Parcelable {

    companion object {

        /**
         * 按县区分组，例如：四川成都市双流区
         */
        const val LOCATION_GROUP_TYPE_COUNTY = 0

        /**
         * 按市分组，例如：四川成都市
         */
        const val LOCATION_GROUP_TYPE_CITY = 1

        /**
         * 按省分组，例如：四川
         */
        const val LOCATION_GROUP_TYPE_PROVINCE = 2

        /**
         * 位置数据type显示为空时，统一分为位置未知显示
         */
        const val LOCATION_GROUP_TYPE_UN_KNOW = 3

        /**
         * 不同分组类型生成唯一key
         */
        fun getLocationKey(groupType: Int, province: String, city: String, county: String): String {
            // Builds the key by plain concatenation, so a county group with province A, city B and
            // county C gets "ABC". Every unknown type shares "UNKNOW" and so falls into one group.
            return when(groupType) {
                LOCATION_GROUP_TYPE_COUNTY -> {
                    province + city + county
                }
                LOCATION_GROUP_TYPE_CITY -> {
                    province + city
                }
                LOCATION_GROUP_TYPE_PROVINCE -> {
                    province
                }
                else -> {
                    "UNKNOW"
                }
            }
        }

        /**
         * 不同分组类型生成的Header Title不同
         */
        fun getLocationHeaderTitle(groupType: Int, province: String, city: String): String {
            // The title names the level above the group: a county group is titled by province plus
            // city, and a city group by province. Unknown types get "其他".
            return when (groupType) {
                LOCATION_GROUP_TYPE_COUNTY -> {
                    province + city
                }
                LOCATION_GROUP_TYPE_CITY -> {
                    province
                }
                LOCATION_GROUP_TYPE_PROVINCE -> {
                    "中国"
                }
                else -> {
                    "其他"
                }
            }
        }

        /**
         * 不同分组类型生成的Group Name不同
         */
        fun getLocationGroupName(groupType: Int, province: String, city: String, county: String): String {
            return when (groupType) {
                LOCATION_GROUP_TYPE_COUNTY -> {
                    county
                }
                LOCATION_GROUP_TYPE_CITY -> {
                    city
                }
                LOCATION_GROUP_TYPE_PROVINCE -> {
                    province
                }
                else -> {
                    ""
                }
            }.apply {
                // Any empty result, including the unknown type's "", is replaced by "其他", so a
                // group never shows a blank name.
                return if (this.isEmpty()) {
                    "其他"
                } else {
                    this
                }
            }
        }
    }

    val headerTitle: String
        get() = getLocationHeaderTitle(groupType, province, city)

    val groupKey: String
        get() = getLocationKey(groupType, province, city, county)

    val groupName: String
        get() = getLocationGroupName(groupType, province, city, county)

    override val isHeader: Boolean get() {
        return list.isEmpty()
    }

    override fun compareTo(other: LocationGroup): Int {
        // Ties on title put the header first: if this is a header and other is not, 0.compareTo(1)
        // gives -1.
        return if (headerTitle != other.headerTitle) {
            headerTitle.compareTo(other.headerTitle)
        } else {
            // 同一标题下，Header排在前面
            (if (other.isHeader) 1 else 0).compareTo(if (isHeader) 1 else 0)
        }
    }
}
