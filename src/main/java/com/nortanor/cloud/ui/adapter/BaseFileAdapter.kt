/*
 * Shows files in a multi-type list whose item providers come from the subclass and are wired back
 * to this adapter for click and action callbacks. getItemType picks a view type from the file's
 * kind and the grid flag. A click reaching a provider either toggles the item's check or, outside
 * select mode, comes back here to open a preview activity or to call the controller obtained from
 * the registered BaseFileAdapterListener. Select mode is read from that controller on every call,
 * so it reports off until setBaseFileAdapterListener has supplied a listener with a controller.
 */
package com.nortanor.cloud.ui.adapter

import android.view.View
import com.chad.library.adapter.base.BaseProviderMultiAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnItemLongClickListener
import com.chad.library.adapter.base.module.LoadMoreModule
import com.nortanor.cloud.data.BaseFile
import com.nortanor.cloud.ui.DocPreviewActivity
import com.nortanor.cloud.ui.MediaPreviewActivity
import com.nortanor.cloud.widget.BaseFileLoadMoreView
import com.nortanor.nextcloud.support.MimeTypeUtil

abstract class BaseFileAdapter<T : BaseFile> :
    BaseProviderMultiAdapter<T>(), LoadMoreModule, BaseFileItemListener, BaseFileActionListener<T>,
    SelectionAdapter<T>, OnItemLongClickListener {

    abstract fun getBaseItemArray(): List<BaseFileBaseItem<T>>

    /**
     * Built on first access, which happens in init, so a subclass's getBaseItemArray runs before
     * that subclass's own properties are initialized and must not depend on them.
     */
    private val mItemList by lazy {
        getBaseItemArray()
    }

    private var adapterListener: BaseFileAdapterListener<T>? = null

    /**
     * Read on every getItemType call to choose between the GRID and LIST ids.
     */
    var isGirdViewType = false
    var sortType: Int = 0

    init {
        loadMoreModule.loadMoreView = BaseFileLoadMoreView()
        mItemList.forEach {
            // Each provider gets this adapter as both listeners, so provider clicks route back
            // into the callbacks below.
            addItemProvider(it)
            it.mActionListener = this
            it.mItemListener = this
        }
        setOnItemLongClickListener(this)
    }

    fun setBaseFileAdapterListener(listener: BaseFileAdapterListener<T>) {
        this.adapterListener = listener
    }

    /**
     * Kinds are checked in order folder, image, video, so a folder in grid mode gives FOLDER_GRID
     * (1), and audio or any other file gives DEFAULT_LIST (6) or DEFAULT_GRID (7).
     */
    override fun getItemType(data: List<T>, position: Int): Int {
        val file = data[position]
        return when {
            file.isFolder -> if (isGirdViewType) FOLDER_GRID else FOLDER_LIST
            file.isImage -> if (isGirdViewType) IMAGE_GRID else IMAGE_LIST
            file.isVideo -> if (isGirdViewType) VIDEO_GRID else VIDEO_LIST
            else -> if (isGirdViewType) DEFAULT_GRID else DEFAULT_LIST
        }
    }

    override fun isSelectedMode(): Boolean {
        // With no listener or no controller the chain yields null, which counts as not in select
        // mode.
        val isMode = adapterListener?.getAdpController()?.operateMode?.isMode
        return isMode ?: false
    }

    override fun onImageClick(file: T, position: Int) {
        showMediaPreview(file)
    }

    override fun onVideoClick(file: T, position: Int) {
        showMediaPreview(file)
    }

    override fun onAudioClick(file: T, position: Int) {
        showMediaPreview(file)
    }

    override fun onFileClick(file: T, position: Int) {
        showDocPreview(file)
    }

    override fun onFolderClick(file: T, position: Int) {
        adapterListener?.getAdpController()?.folderClick(file)
    }

    override fun onItemSelectClick(file: T, position: Int) {
        // The provider has already flipped isChecked before this call, so the count includes this
        // change; the controller and the listener both receive it.
        val selectedCount = getSelectedCount()
        adapterListener?.getAdpController()?.onSelectModeChange(file, selectedCount)
        adapterListener?.onSelectModeChange(file, selectedCount)
    }

    override fun adapterNotifyItemChanged(position: Int, payload: Any) {
        notifyItemChanged(position, payload)
    }

    private fun showMediaPreview(file: T) {
        // The preview gets only media files, and the start index is looked up by remotePath in
        // that filtered list; for data [folder, a.jpg, b.mp4], clicking b.mp4 gives position 1,
        // and a file not in the list gives -1.
        val mediaFiles = data.filter {
            MimeTypeUtil.isMedia(it.mimeType, it.fileName)
        }
        val position = mediaFiles.indexOfFirst {
            it.remotePath == file.remotePath
        }
        MediaPreviewActivity.startPreview(context, mediaFiles, position)
    }

    private fun showDocPreview(file: T) {
        DocPreviewActivity.start(context, file)
    }

    override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
        val file = data[position]
        // The check flips whether or not select mode is already on, and the payload asks for a
        // partial rebind of that row.
        file.isChecked = !file.isChecked
        adapter.notifyItemChanged(position, "KEY_UPDATE_CHECK_STATUS")

        val selectedMode = isSelectedMode()
        if (!selectedMode) {
            adapterListener?.getAdpController()?.enterSelectMode(true)
        }
        // True only when this press turned select mode on.
        return !selectedMode
    }

    companion object {
        private const val TAG = "BaseFileAdapter"
        /**
         * Each kind has distinct list and grid ids, and getItemType returns only these eight.
         */
        const val FOLDER_LIST = 0;          const val FOLDER_GRID = 1
        const val IMAGE_LIST = 3;           const val IMAGE_GRID = 4
        const val VIDEO_LIST = 9;           const val VIDEO_GRID = 10
        const val DEFAULT_LIST = 6;         const val DEFAULT_GRID = 7

        const val FOLDER_MIRROR = 2
        const val IMAGE_MIRROR = 5
        const val DEFAULT_MIRROR = 8
        const val VIDEO_MIRROR = 11

    }
}
