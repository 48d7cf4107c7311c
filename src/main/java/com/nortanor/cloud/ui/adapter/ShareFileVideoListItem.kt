/*
 * Binds video share files under view type 9, with the default row fields and a video thumbnail in
 * the icon view. The companion helpers work out a local storage path from the remote path and
 * account, then hand off to CDFileVideoListItem with a fixed "default" argument.
 */
package com.nortanor.cloud.ui.adapter

import android.widget.ImageView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nortanor.cloud.R
import com.nortanor.cloud.data.CloudDiskFile
import com.nortanor.cloud.data.ServerFile
import com.nortanor.cloud.data.ShareFile

class ShareFileVideoListItem : ShareFileBaseItem() {

    override val itemViewType: Int get() {
        return 9
    }

    override val layoutId: Int get() {
        return R.layout.item_my_share_file
    }

    override fun convert(helper: BaseViewHolder, item: ShareFile) {
        setListTypeDefault(helper, item)
        val iconIv = getIconIv(helper)
        setVideoImage(item, iconIv)
    }

    companion object {

        fun setVideoImage(
            length: Long, remotePath: String, phone: String,
            imgIv: ImageView, videoIconSize: Int = 0
        ) {
            val filePath = CloudDiskFile.getStoragePath(remotePath, phone)
            CDFileVideoListItem.setVideoImage(length, remotePath, filePath, "default", phone, imgIv, videoIconSize)
        }

        fun setVideoImage(item: ServerFile, imgIv: ImageView) {
            // Uses the default videoIconSize of 0 and passes the account name as phone.
            setVideoImage(item.length, item.remotePath, item.accountName, imgIv)
        }
    }
}
