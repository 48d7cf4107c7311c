/*
 * Supplies the load-more footer for a file list adapter: the root view and the four state views
 * all come from one layout. When the list has reached its end, convert writes a configured text
 * into the end view, such as a count of the listed files and folders. The end text and color are
 * kept in fields and are only read while binding, so they must be set before the footer is next
 * bound to take effect.
 */
package com.nortanor.cloud.widget

import android.content.res.Resources
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.chad.library.adapter.base.util.getItemView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.data.BaseFile
import com.nortanor.cloud.data.BoxFile

class BaseFileLoadMoreView : BaseLoadMoreView() {
    override fun getRootView(parent: ViewGroup): View {
        return parent.getItemView(R.layout.item_box_files_load_more_view)
    }

    override fun getLoadingView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_loading_view)
    }

    override fun getLoadComplete(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_complete_view)
    }

    override fun getLoadEndView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_end_view)
    }

    override fun getLoadFailView(holder: BaseViewHolder): View {
        return holder.getView(R.id.load_more_load_fail_view)
    }

    /**
     * Only the End state is customized. With an empty end text, the layout's own text and color
     * stay; a color of 0 leaves the current color unchanged.
     */
    override fun convert(holder: BaseViewHolder, position: Int, loadMoreStatus: LoadMoreStatus) {
        super.convert(holder, position, loadMoreStatus)
        when (loadMoreStatus) {
            LoadMoreStatus.End -> {
                val tvView = holder.getView<TextView>(R.id.load_more_load_end_tv)
                if (!TextUtils.isEmpty(loadEndText)) {
                    tvView.text = loadEndText
                    if (loadEndTextColor != 0) {
                        tvView.setTextColor(loadEndTextColor)
                    }
                }
            }
            else -> {

            }
        }
    }

    private var loadEndText = ""
    private var loadEndTextColor = 0

    fun setLoadEndText(text: String) {
        loadEndText = text
    }

    fun autoSetLoadEndText(files: List<*>) {
        loadEndText = getFooterText(files)
    }

    fun setLoadEndTextColor(color: Int) {
        loadEndTextColor = color
    }


    /**
     * Counts folders and non-folder BaseFile items, leaving out BoxFile entries marked as headers
     * and any element that is not a BaseFile.
     */
    private fun getFooterText(files: List<*>): String {
        var filesCount = 0
        var foldersCount = 0
        for (o in files) {
            var baseFile: BaseFile
            if (o is BaseFile) {
                if (o.isFolder) {
                    foldersCount += 1
                } else {
                    baseFile = o
                    // 分组头不计入文件数
                    if (baseFile !is BoxFile || !baseFile.isHeader) {
                        filesCount += 1
                    }
                }
            }
        }
        return generateFooterText(filesCount, foldersCount)
    }

    /**
     * Picks the plural strings by count. No items gives an empty text, which convert then ignores.
     * Only files or only folders gives one phrase. Both give the two phrases joined by a comma;
     * for example, 3 files and 2 folders give the file phrase for 3, then the folder phrase for 2.
     */
    private fun generateFooterText(filesCount: Int, foldersCount: Int): String {
        val r: Resources = CloudApplication.getAppContext().resources
        return if (filesCount + foldersCount <= 0) {
            ""
        } else if (foldersCount <= 0) {
            r.getQuantityString(R.plurals.file_list__footer__file, filesCount, *arrayOf(filesCount))
        } else if (filesCount <= 0) {
            r.getQuantityString(
                R.plurals.file_list__footer__folder,
                foldersCount,
                *arrayOf(foldersCount)
            )
        } else {
            java.lang.String.format(
                "%s, %s",
                r.getQuantityString(
                    R.plurals.file_list__footer__file,
                    filesCount,
                    *arrayOf(filesCount)
                ),
                r.getQuantityString(
                    R.plurals.file_list__footer__folder,
                    foldersCount,
                    *arrayOf(foldersCount)
                )
            )
        }
    }
}
