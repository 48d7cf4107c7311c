/*
 * Bundles icon, title and content resource IDs for one guide entry.
 */
package com.nortanor.cloud.data

data class GuideInfo(
    val iconRes:Int,
    val titleRes:Int,
    val contentRes:Int
)
