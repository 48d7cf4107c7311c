/*
 * Pairs an icon resource id with a title string resource id for one grid cell.
 */
package com.nortanor.cloud.ui.adapter

data class HomeGridItemInfo(
    val iconRes: Int,
    val titleRes: Int
)
