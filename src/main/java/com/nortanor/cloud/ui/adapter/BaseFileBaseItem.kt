/*
 * Base provider for file rows that sends each click either to selection toggling or to a
 * kind-specific action on the listeners the adapter assigns.
 */
package com.nortanor.cloud.ui.adapter

import android.view.View
import com.chad.library.adapter.base.provider.BaseItemProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nortanor.cloud.data.BaseFile

abstract class BaseFileBaseItem<T : BaseFile> : BaseItemProvider<T>() {

    var mActionListener: BaseFileActionListener<T>? = null
    var mItemListener: BaseFileItemListener? = null

    /**
     * Final so subclasses change behaviour through the two branch methods; in select mode the
     * check flips and the row is rebound with a payload before onSelectedModeClick runs.
     */
    final override fun onClick(helper: BaseViewHolder, view: View, data: T, position: Int) {
        if (mItemListener?.isSelectedMode() == true) {
            data.isChecked = !data.isChecked
            mItemListener?.adapterNotifyItemChanged(position, "KEY_UPDATE_CHECK_STATUS")
            onSelectedModeClick(helper, view, data, position)
        } else {
            onUnSelectedModeClick(helper, view, data, position)
        }
    }

    open fun onUnSelectedModeClick(helper: BaseViewHolder, view: View, data: T, position: Int) {
        // Checked in order image, video, folder, audio, so anything matching none of them opens as
        // a plain file.
        when {
            data.isImage -> mActionListener?.onImageClick(data, position)
            data.isVideo -> mActionListener?.onVideoClick(data, position)
            data.isFolder -> mActionListener?.onFolderClick(data, position)
            data.isAudio -> mActionListener?.onAudioClick(data, position)
            else -> mActionListener?.onFileClick(data, position)
        }
    }

    open fun onSelectedModeClick(helper: BaseViewHolder, view: View, data: T, position: Int) {
        mActionListener?.onItemSelectClick(data, position)
    }
}
