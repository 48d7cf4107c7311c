/*
 * Shows remote BoxFile entries in a grid, choosing one of four item renderers for each row and
 * passing taps on to an optional listener. getItemType gives each file a view type number, and
 * that number selects the renderer from getBaseItemArray whose itemViewType matches. The click
 * overrides hand events to the listener set through setBaseFileActionListener.
 */
package com.nortanor.cloud.ui.remote

import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.ui.adapter.BaseFileActionListener
import com.nortanor.cloud.ui.adapter.BaseFileAdapter

class MirrorFileAdapter : BaseFileAdapter<BoxFile>() {

    /**
     * Stays null until setBaseFileActionListener is called, and every handler uses a safe call, so
     * taps made before then are silently dropped.
     */
    private var fileActionListener: BaseFileActionListener<BoxFile>? = null
    fun setBaseFileActionListener(actionListener: BaseFileActionListener<BoxFile>) {
        this.fileActionListener = actionListener
    }

    // Values match the getItemViewType() of the image, video, folder and default items
    override fun getItemType(data: List<BoxFile>, position: Int): Int {
        val file = data[position]
        // The checks run in order, so a file flagged as both image and video gets 5; anything that
        // is not an image, video or folder falls through to the default type 8.
        return when {
            file.isImage -> 5
            file.isVideo -> 11
            file.isFolder() -> 2
            else -> 8
        }
    }

    override fun getBaseItemArray(): MutableList<MirrorFileBaseItem> {
        return arrayListOf(
            MirrorFileImageItem(),
            MirrorFileVideoItem(),
            MirrorFileFolderItem(),
            MirrorFileDefaultItem(),
        )
    }

    override fun isGirdType(): Boolean = true

    override fun onImageClick(file: BoxFile, position: Int) {
        fileActionListener?.onImageClick(file, position)
    }

    override fun onVideoClick(file: BoxFile, position: Int) {
        fileActionListener?.onVideoClick(file, position)
    }

    override fun onAudioClick(file: BoxFile, position: Int) {
        fileActionListener?.onAudioClick(file, position)
    }

    override fun onFolderClick(file: BoxFile, position: Int) {
        // The base adapter's own folder handling runs before the listener is notified.
        super.onFolderClick(file, position)
        fileActionListener?.onFolderClick(file, position)
    }

    override fun onFileClick(file: BoxFile, position: Int) {
        fileActionListener?.onFileClick(file, position)
    }

    companion object {
        private const val TAG = "MirrorFileAdapter"
    }

    override fun getAdapter(): BaseQuickAdapter<BoxFile, *> = this
    /**
     * Returning false leaves the long press unconsumed.
     */
    override fun onItemLongClick(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int,
    ): Boolean = false
}
