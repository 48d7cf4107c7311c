/*
 * A sealed set of settings-row data types, each holding resource ids and mutable top/bottom
 * margins; only PersonalItemInfo implements MultiItemEntity, exposing itemType for a multi-type
 * adapter.
 */
package com.nortanor.cloud.data

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.nortanor.cloud.R

sealed class SettingsItem {

    /**
     * Defaults are marginTop 2, itemType 0 and the angled click-selector background.
     */
    data class PersonalItemInfo(
        val iconRes: Int,
        val titleRes: Int,
        var marginTop: Int = 2,
        var marginBottom: Int = 0,
        override val itemType: Int = 0,
        val bgRes: Int = R.drawable.selector_personal_item_click_bg_angle,
        ) : MultiItemEntity, SettingsItem()


    data class BoxIconItemInfo(
        val iconRes: Int,
        val titleRes: Int,
        var marginTop: Int = 0,
        var marginBottom: Int = 0
    ) : SettingsItem()


    /**
     * tip is a String var, so its text can change on the existing instance.
     */
    data class BoxRemarkItemInfo(
        val titleRes: Int,
        var tip: String,
        var marginTop: Int = 0,
        var marginBottom: Int = 0
    ) : SettingsItem()

    data class BoxOnlyTextInfo(
        val titleRes: Int,
        var marginTop: Int = 0,
        var marginBottom: Int = 0,
    ) : SettingsItem()


}
