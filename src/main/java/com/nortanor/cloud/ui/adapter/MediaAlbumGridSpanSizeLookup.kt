/*
 * Gives each grid position its column span from MediaAlbumCoverItem.getCoverSpanSize with the
 * default three-column table. dataSize must equal the adapter's cover count for these spans to
 * match what convert lays out.
 */
package com.nortanor.cloud.ui.adapter

import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.listener.GridSpanSizeLookup

internal class MediaAlbumGridSpanSizeLookup(var dataSize: Int, var name: String) : GridSpanSizeLookup {
    override fun getSpanSize(gridLayoutManager: GridLayoutManager, viewType: Int, position: Int) =
        MediaAlbumCoverItem.getCoverSpanSize(dataSize, position)
}
