/*
 * Binds rows of the transfer list, where uploads and downloads (box and CD variants) and section
 * headers each get their own item binder on a multi-type adapter. Each file binder forwards to
 * shared top-level functions, so all four file kinds draw the same layout the same way. A full
 * bind sets the name, the type icon or thumbnail, the progress bar, the status text and the status
 * icon. Partial binds are driven by string payloads sent through AdapterListener, so a single row
 * can refresh its check state, icon or progress without being rebound. The operate mode held by
 * the listener decides whether the status icon is a check box or a transfer control.
 */
package com.nortanor.cloud.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.DrawableRes
import com.blankj.utilcode.util.FileUtils
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder.BinderVBHolder
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.data.DownloadCDFile
import com.nortanor.cloud.data.DownloadFile
import com.nortanor.cloud.data.TransmissionFile
import com.nortanor.cloud.data.TransmissionHeader
import com.nortanor.cloud.data.UpDownloadBoxFile
import com.nortanor.cloud.data.UpDownloadCDFile
import com.nortanor.cloud.data.UploadCDFile
import com.nortanor.cloud.data.UploadFile
import com.nortanor.cloud.databinding.ItemTransmissionListBinding
import com.nortanor.cloud.databinding.ItemTransmissionTitleBinding
import com.nortanor.nextcloud.support.DisplayUtils
import com.nortanor.nextcloud.support.MimeTypeUtil
import java.io.File

object TransmissionItemBinder {

    /**
     * Host callbacks the binders depend on: operateMode is read each time a status icon is picked,
     * and the payload overload of adapterNotifyItemChanged is what onClick uses to request a
     * partial redraw.
     */
    interface AdapterListener {
        val operateMode: OperateMode.TransmissionMode
        fun adapterNotifyItemChanged(position: Int)
        fun adapterNotifyItemChanged(position: Int, payload: Any?)
    }

    /**
     * Payload key for a partial update that recomputes the status icon, progress bar visibility
     * and status text from the item's current state.
     */
    const val KEY_UPDATE_ICON_STATUS = "KEY_UPDATE_ICON_STATUS"

    /**
     * Payload key for a progress tick: it refreshes the status text and bar, and switches to a
     * full bind once the item completes.
     */
    const val KEY_UPDATE_PROGRESS_STATUS = "KEY_UPDATE_PROGRESS_STATUS"

    /**
     * Built on first use and then shared by every box image row; only the UpDownloadBoxFile image
     * branch passes these options.
     */
    private val defaultImageOptions by lazy {
        BoxFileImageListItem.getBoxImageOptions(R.drawable.ic_pic_placeholder, R.drawable.ic_pic_placeholder)
    }

    /**
     * Binder for UploadFile rows; every override forwards to the shared functions together with
     * this binder's listener.
     */
    class UploadItem(
        private val adapterListener: AdapterListener,
    ) : QuickViewBindingItemBinder<UploadFile, ItemTransmissionListBinding>() {

        override fun convert(
            holder: BinderVBHolder<ItemTransmissionListBinding>,
            data: UploadFile
        ) {
            convert(holder, data, adapterListener)
        }

        override fun onCreateViewBinding(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            viewType: Int
        ): ItemTransmissionListBinding {
            return TransmissionItemBinder.onCreateViewBinding(layoutInflater, parent, viewType)
        }

        override fun onClick(
            holder: BinderVBHolder<ItemTransmissionListBinding>,
            view: View,
            data: UploadFile,
            position: Int
        ) {
            onClick(holder, view, data, position, adapterListener)
        }

        override fun convert(
            holder: BinderVBHolder<ItemTransmissionListBinding>,
            data: UploadFile,
            payloads: List<Any>
        ) {
            convert(holder, data, payloads, adapterListener)
        }
    }

    /**
     * Binder for UploadCDFile rows, identical in routing to UploadItem, including the click
     * toggle.
     */
    class UploadCDItem(
        private val adapterListener: AdapterListener,
    ) : QuickViewBindingItemBinder<UploadCDFile, ItemTransmissionListBinding>() {
        override fun convert(
            holder: BinderVBHolder<ItemTransmissionListBinding>,
            data: UploadCDFile
        ) {
            convert(holder, data, adapterListener)
        }

        override fun onCreateViewBinding(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            viewType: Int
        ): ItemTransmissionListBinding {
            return TransmissionItemBinder.onCreateViewBinding(layoutInflater, parent, viewType)
        }

        override fun onClick(
            holder: BinderVBHolder<ItemTransmissionListBinding>,
            view: View,
            data: UploadCDFile,
            position: Int
        ) {
            onClick(holder, view, data, position, adapterListener)
        }

        override fun convert(
            holder: BinderVBHolder<ItemTransmissionListBinding>,
            data: UploadCDFile,
            payloads: List<Any>
        ) {
            convert(holder, data, payloads, adapterListener)
        }
    }

    /**
     * Binder for DownloadFile rows. Unlike the upload binders it does not override onClick, so the
     * shared check toggle is not wired here, and child clicks are consumed with no action.
     */
    class DownloadItem(
        private val adapterListener: AdapterListener,
    ) : QuickViewBindingItemBinder<DownloadFile, ItemTransmissionListBinding>() {

        override fun convert(
            holder: BinderVBHolder<ItemTransmissionListBinding>,
            data: DownloadFile
        ) {
            convert(holder, data, adapterListener)
        }

        override fun onCreateViewBinding(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            viewType: Int
        ): ItemTransmissionListBinding {
            return TransmissionItemBinder.onCreateViewBinding(layoutInflater, parent, viewType)
        }

        override fun convert(
            holder: BinderVBHolder<ItemTransmissionListBinding>,
            data: DownloadFile,
            payloads: List<Any>
        ) {
            convert(holder, data, payloads, adapterListener)
        }

        override fun onChildClick(
            holder: BinderVBHolder<ItemTransmissionListBinding>,
            view: View,
            data: DownloadFile,
            position: Int
        ) {
        }
    }

    /**
     * Binder for DownloadCDFile rows, with the same click handling as DownloadItem.
     */
    class DownloadCDItem(
        private val adapterListener: AdapterListener,
    ) : QuickViewBindingItemBinder<DownloadCDFile, ItemTransmissionListBinding>() {

        override fun convert(
            holder: BinderVBHolder<ItemTransmissionListBinding>,
            data: DownloadCDFile
        ) {
            convert(holder, data, adapterListener)
        }

        override fun onCreateViewBinding(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            viewType: Int
        ): ItemTransmissionListBinding {
            return TransmissionItemBinder.onCreateViewBinding(layoutInflater, parent, viewType)
        }

        override fun convert(
            holder: BinderVBHolder<ItemTransmissionListBinding>,
            data: DownloadCDFile,
            payloads: List<Any>
        ) {
            convert(holder, data, payloads, adapterListener)
        }

        override fun onChildClick(
            holder: BinderVBHolder<ItemTransmissionListBinding>,
            view: View,
            data: DownloadCDFile,
            position: Int
        ) {
        }
    }

    /**
     * Section title row; it uses its own title layout and only sets the header text.
     */
    class HeaderItem : QuickViewBindingItemBinder<TransmissionHeader, ItemTransmissionTitleBinding>() {
        override fun convert(
            holder: BinderVBHolder<ItemTransmissionTitleBinding>,
            data: TransmissionHeader
        ) {
            holder.viewBinding.ittTitleTv.text = data.title
        }

        override fun onCreateViewBinding(
            layoutInflater: LayoutInflater,
            parent: ViewGroup,
            viewType: Int
        ): ItemTransmissionTitleBinding {
            // attachToRoot is false because the RecyclerView attaches the row itself; the parent
            // is passed only so layout params resolve.
            return ItemTransmissionTitleBinding.inflate(layoutInflater, parent, false)
        }
    }

    /**
     * Shared inflater for all four file binders, so they all produce the same row layout.
     */
    fun onCreateViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int
    ): ItemTransmissionListBinding {
        return ItemTransmissionListBinding.inflate(layoutInflater, parent, false)
    }

    /**
     * Full bind of a file row from its current model state, used on first display, on empty
     * payloads and when a progress update finds the item completed.
     */
    fun convert(
        holder: BinderVBHolder<ItemTransmissionListBinding>,
        data: TransmissionFile,
        adapterListener: AdapterListener,
    ) {
        // Completed items hide the progress bar entirely; any other item shows it.
        val progressLayoutVisibility = if (data.isCompleted) View.GONE else View.VISIBLE
        val progressCurrentSizeTip = data.getProgressCurrentSizeTip()
        holder.viewBinding.run {
            itlProgressBar.visibility = progressLayoutVisibility
            itlStatueTipTv.text = progressCurrentSizeTip

            val fileName = FileUtils.getFileName(data.remotePath)
            val mimeType = data.mimeType
            // The generic type icon is computed up front but applied only when the item is neither
            // an image nor a video.
            val resourceId = MimeTypeUtil.getFileTypeIconId(mimeType, fileName)
            // Thumbnails are loaded through the loader that matches the storage subtype; CD items
            // also need the bucket name and phone account. For any other subtype the when does
            // nothing and the icon is left untouched.
            if (data.isImage) {
                when (data) {
                    is UpDownloadBoxFile -> {
                        val length = data.length
                        val remotePath = data.remotePath
                        val storagePath = data.storagePath
                        BoxFileImageListItem.setImage(
                            length,
                            remotePath,
                            storagePath,
                            itlIconIv,
                            options = defaultImageOptions
                        )
                    }

                    is UpDownloadCDFile -> {
                        val length = data.length
                        val remotePath = data.remotePath
                        val storagePath = data.storagePath
                        val bucketName = data.bucketName
                        val account = data.phone
                        CDFileImageListItem.setImage(
                            length,
                            remotePath,
                            storagePath,
                            itlIconIv,
                            bucketName,
                            account
                        )
                    }
                }
            } else if (data.isVideo) {
                when (data) {
                    is UpDownloadBoxFile -> {
                        val remotePath = data.remotePath
                        val storagePath = data.storagePath
                        val length = data.length
                        BoxFileVideoListItem.setVideoImage(
                            remotePath,
                            storagePath,
                            length,
                            true,
                            itlIconIv,
                            0,
                            R.drawable.ic_video_placeholder
                        )
                    }

                    is UpDownloadCDFile -> {
                        val length = data.length
                        val remotePath = data.remotePath
                        val storagePath = data.storagePath
                        val bucketName = data.bucketName
                        val account = data.phone
                        CDFileVideoListItem.setVideoImage(
                            length,
                            remotePath,
                            storagePath,
                            bucketName,
                            account,
                            itlIconIv
                        )
                    }
                }
            } else {
                itlIconIv.setImageResource(resourceId)
            }

            var displayName = FileUtils.getFileName(data.remotePath)
            itlNameTv.text = displayName

            itlStatueIconIv.isSelected = data.isChecked
            // Fills in a missing progress value from the byte counts and writes it back to the
            // model, e.g. currentSize 250 with length 1000 gives (250 / 1000 * 100) = 25. A
            // nonzero stored progress is kept as it is.
            if (data.progress == 0 && data.currentSize > 0) {
                data.progress = (data.currentSize.toFloat() / data.length * 100).toInt()
            }
            itlProgressBar.progress = data.progress
            // Runs last so the status icon reflects both the transfer state and the current
            // operate mode.
            val iconRes = getIconRes(data.state, adapterListener.operateMode)
            itlStatueIconIv.setImageResource(iconRes)
        }
    }

    /**
     * Payload-aware bind: with no payloads it falls back to the full bind; otherwise each payload
     * is applied in order and unknown payloads are ignored.
     */
    fun convert(
        holder: BinderVBHolder<ItemTransmissionListBinding>,
        data: TransmissionFile,
        payloads: List<Any>,
        adapterListener: AdapterListener,
    ) {
        if (payloads.isEmpty()) {
            convert(holder, data, adapterListener)
            return
        }
        val viewBinding = holder.viewBinding
        payloads.forEach { payload ->
            when (payload) {
                "KEY_UPDATE_CHECK_STATUS" -> {
                    // Completed rows, or rows in selected mode, already show the check selector,
                    // so only the selection flag changes. Otherwise the icon is recomputed first
                    // so the selected flag lands on the right drawable.
                    if (data.isCompleted || adapterListener.operateMode.isSelected) {
                        viewBinding.itlStatueIconIv.isSelected = data.isChecked
                    } else {
                        val iconRes = getIconRes(data.state, adapterListener.operateMode)
                        viewBinding.itlStatueIconIv.setImageResource(iconRes)
                        viewBinding.itlStatueIconIv.isSelected = data.isChecked
                    }
                }

                KEY_UPDATE_ICON_STATUS -> {
                    val iconRes = getIconRes(data.state, adapterListener.operateMode)
                    viewBinding.itlStatueIconIv.setImageResource(iconRes)
                    // A progress of 100 also hides the bar, even before isCompleted is set.
                    if (data.isCompleted || data.progress == 100) {
                        viewBinding.itlProgressBar.visibility = View.GONE
                    } else {
                        viewBinding.itlProgressBar.visibility = View.VISIBLE
                    }
                    val progressCurrentSizeTip = data.getProgressCurrentSizeTip()
                    viewBinding.itlStatueTipTv.text = progressCurrentSizeTip
                }

                KEY_UPDATE_PROGRESS_STATUS -> {
                    val progressCurrentSizeTip = data.getProgressCurrentSizeTip()
                    viewBinding.itlStatueTipTv.text = progressCurrentSizeTip
                    if (data.isCompleted) {
                        // Completion changes the bar, the icon and the status text together, so
                        // the whole row is rebound rather than patched.
                        convert(holder, data, adapterListener)
                    } else {
                        viewBinding.itlProgressBar.visibility = View.VISIBLE
                        viewBinding.itlProgressBar.progress = data.progress
                        if (!data.isPause) {
                            // Unless the item is paused, a progress tick calls running() on the
                            // model, and the icon is then recomputed from whatever state that
                            // leaves.
                            data.running()
                            val iconRes = getIconRes(data.state, adapterListener.operateMode)
                            viewBinding.itlStatueIconIv.setImageResource(iconRes)
                        }
                    }
                }

                else -> {}
            }
        }
    }

    /**
     * Builds the status line. A completed item gets a destination message; any other item gets an
     * optional state prefix followed by current and total sizes in human-readable form.
     */
    private fun TransmissionFile.getProgressCurrentSizeTip(): String {
        return if (isCompleted) {
            // Any completed item that is not a download is treated as an upload and gets a message
            // naming the remote parent folder.
            if (this !is DownloadFile && this !is DownloadCDFile) {
                val dirName = FileUtils.getDirName(remotePath)
                // getDirName keeps a trailing separator, which this strips, e.g. "/photos/a.jpg"
                // gives "/photos/" and then "/photos". For "/a.jpg" the result is empty, so the
                // root-directory label is used instead.
                var path = dirName.substringBeforeLast(File.separator)
                if (path.isEmpty()) {
                    path = CloudApplication.appContext.getString(R.string.root_dir)
                }
                val toPath =
                    if (this.isAutoUpload) R.string.upload_auto_completed_to else R.string.upload_completed_to
                CloudApplication.appContext.getString(toPath, path)
            } else {
                // Completed downloads always show a fixed local-destination label, whatever their
                // storage path.
                CloudApplication.appContext.getString(
                    R.string.download_completed_to,
                    "手机本地"
                )
            }
        } else {
            val start = DisplayUtils.bytesToHumanReadable(currentSize)
            val end = DisplayUtils.bytesToHumanReadable(length)
            // 3: paused, 5: failed
            val stateTip = when (state) {
                // The paused prefix; states other than 3 and 5 get no prefix, so only the sizes
                // are shown.
                3 -> "暂停中  "
                5 -> {
                    // Failure text depends on direction: downloads distinguish a missing remote
                    // file, and uploads distinguish a lack of space.
                    if (isDownload) {
                        if (isDownloadFileNotFound) {
                            "文件不存在 "
                        } else {
                            "下载失败 "
                        }
                    } else {
                        if (this.isNoEnoughSpaceError) {
                            "上传失败，空间不足 "
                        } else {
                            "上传失败  "
                        }
                    }
                }

                else -> ""
            }
            "$stateTip$start/$end"
        }
    }

    /**
     * Toggles the row's check flag and asks the adapter for a check-status partial update, so only
     * the status icon redraws.
     */
    fun onClick(
        holder: BinderVBHolder<ItemTransmissionListBinding>,
        view: View,
        data: TransmissionFile,
        position: Int,
        adapterListener: AdapterListener,
    ) {
        data.isChecked = !data.isChecked
        adapterListener.adapterNotifyItemChanged(position, "KEY_UPDATE_CHECK_STATUS")
    }

    /**
     * Picks the status drawable. Whenever operateMode.isMode is set, every row shows the check
     * selector, whatever its state.
     */
    @DrawableRes
    fun getIconRes(
        state: Int,
        operateMode: OperateMode.TransmissionMode
    ): Int {
        if (operateMode.isMode) {
            return R.drawable.selector_box_file_check
        }
        // States 0-2 show pause, 3 (paused) shows play, 5 and 6 show retry
        return if (state == 0 || state == 1 || state == 2) {
            R.drawable.ic_operate_pause
        } else if (state == 3) {
            R.drawable.ic_operate_play
        } else if (state == 5 || state == 6) {
            R.drawable.ic_operate_refresh
        } else {
            // Any state not listed above, such as 4 or a completed state, falls back to the check
            // selector.
            R.drawable.selector_box_file_check
        }
    }

}
