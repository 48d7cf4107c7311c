/*
 * Wraps a list of grid entries together with an adapter built from them when the HomeGridInfo is
 * constructed. That adapter opens a screen chosen by the tapped entry's icon resource, and
 * HomeGridAdapter attaches it to each row's nested grid.
 */
package com.nortanor.cloud.ui.adapter

import com.nortanor.cloud.R
import com.nortanor.cloud.ui.BoxFolderDetailActivity
import com.nortanor.cloud.ui.MyFavoriteActivity
import com.nortanor.cloud.ui.MyShareActivity
import com.nortanor.cloud.ui.home.MyDocumentActivity

data class HomeGridInfo(
    val rvData: List<HomeGridItemInfo>
) {

    /**
     * Declared in the class body, so the data class's equals and hashCode consider only rvData,
     * not this adapter.
     */
    val gridItemAdapter = HomeGridItemAdapter().apply {
        data.run {
            addAll(rvData)
        }
        setOnItemClickListener { _, _, position ->
            data[position].run {
                // Dispatch keys on the icon resource rather than the position; an entry whose icon
                // matches no branch does nothing when tapped.
                when (iconRes) {
                    R.mipmap.ic_home_document -> MyDocumentActivity.start(context)
                    R.mipmap.ic_home_collection -> MyFavoriteActivity.start(context)
                    R.mipmap.ic_home_share -> MyShareActivity.start(context)
                    R.mipmap.ic_home_download -> BoxFolderDetailActivity.start(
                        context,
                        "/我的下载/",
                        "/我的下载/",
                        true
                    )
                }
            }
        }
    }



}
