/*
 * Immutable record of one grid cell's layout: position, span and row placement, image size and
 * corner sizes as a RectF.
 */
package com.nortanor.cloud.ui.adapter

import android.graphics.RectF

data class CoverViewInfo(
    val size: Int,
    val position: Int,
    val spanCount: Int,
    val spanIndex: Int,
    val rowCount: Int,
    val rowIndex: Int,
    val frontTotalSpanSize: Int,
    val spanSize: Int,
    val imageWidth: Int,
    val imageHeight: Int,
    val cornerSize: RectF
)
