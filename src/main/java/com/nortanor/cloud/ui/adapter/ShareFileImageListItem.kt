/*
 * Binds image share files under view type 3, with the default row fields plus a thumbnail in the
 * icon view. The companion helpers work out a local storage path from the remote path and the
 * account, then leave the loading to CDFileImageListItem so that other lists can reuse them.
 */
package com.nortanor.cloud.ui.adapter

import android.widget.ImageView
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nortanor.cloud.R
import com.nortanor.cloud.data.CloudDiskFile
import com.nortanor.cloud.data.ServerFile
import com.nortanor.cloud.data.ShareFile

class ShareFileImageListItem : ShareFileBaseItem() {
    // image list only

    override val itemViewType: Int get() {
        return 3
    }

    override val layoutId: Int get() {
        return R.layout.item_my_share_file
    }

    override fun convert(helper: BaseViewHolder, item: ShareFile) {
        setListTypeDefault(helper, item)
        val iconIv = getIconIv(helper)
        setImage(item, iconIv)
    }

    companion object {

        fun setImage(
            length: Long, remotePath: String, phone: String,
            imgIv: ImageView, options: RequestOptions = BoxFileImageListItem.fileImageOptions
        ) {
            val filePath = CloudDiskFile.getStoragePath(remotePath, phone)
            CDFileImageListItem.setImage(length, remotePath, filePath, imgIv, phone = phone, options = options)
        }

        fun setImage(item: ServerFile, imgIv: ImageView, options: RequestOptions = BoxFileImageListItem.fileImageOptions) {
            // The account name fills the phone parameter, so both the storage path and the loader
            // are keyed by account.
            setImage(item.length, item.remotePath, item.accountName, imgIv, options)
        }
    }
}
