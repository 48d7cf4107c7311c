/*
 * Lists transfer rows made of TransmissionFile entries and TransmissionHeader section rows.
 * adapterSortData runs off the main thread on a copy of the incoming list. It adds, removes or
 * recounts the two header groups, then sorts everything with a comparator that mixes files and
 * headers. Updates are diffed by the callback registered in init, which keys files by remotePath
 * and headers by type. Selection lives in each file's isChecked flag, and the getters derive
 * counts, selections and header positions by scanning data.
 */
package com.nortanor.cloud.ui.adapter

import android.util.SparseArray
import androidx.annotation.WorkerThread
import androidx.recyclerview.widget.DiffUtil
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.nortanor.cloud.data.DownloadCDFile
import com.nortanor.cloud.data.DownloadFile
import com.nortanor.cloud.data.TransmissionFile
import com.nortanor.cloud.data.TransmissionHeader

class TransmissionListAdapter : BaseBinderAdapter(),
    LoadMoreModule,
    TransmissionItemBinder.AdapterListener {
    companion object {
        private const val TAG = "TransmissionListAdapter"

        @WorkerThread
        private fun sortList(list: MutableList<Any>) {
            // 排序失败时保持原顺序
            runCatching {
                // Pairs of files, pairs of headers and mixed pairs each use the matching compare
                // method. Any other pair compares as equal, so other row types get no defined
                // place. runCatching swallows exceptions thrown while sorting, such as a
                // comparator that breaks the sort contract.
                list.sortWith { o1: Any?, o2: Any? ->
                    when {
                        o1 is TransmissionFile && o2 is TransmissionFile -> {
                            o1.compareTo(o2)
                        }

                        o1 is TransmissionHeader && o2 is TransmissionHeader -> {
                            o1.compareTo(o2)
                        }

                        o1 is TransmissionFile && o2 is TransmissionHeader -> {
                            o1.compareToHeader(o2)
                        }

                        o1 is TransmissionHeader && o2 is TransmissionFile -> {
                            o1.compareToFile(o2)
                        }

                        else -> {
                            0
                        }
                    }
                }
            }
        }

        /**
         * 顶部的两个表头：有传输中的文件就显示传输中的表头，没有就不显示。传输完成同理
         */
        @WorkerThread
        fun adapterSortData(list: List<Any>, loadingCount: Int, completedCount: Int): MutableList<Any> {
            // Works on a copy, so the caller's list is not modified. The scan counts headers of
            // type 0 or 2 (progress group) and type 1 or 3 (completed group), keeping the last one
            // of each. It sets isCross when any DownloadFile or DownloadCDFile row is present.
            val retList = ArrayList(list)
            var countProgress = 0
            var countCompleted = 0
            var headerProgress: TransmissionHeader? = null
            var headerCompleted: TransmissionHeader? = null
            var isCross = false
            retList.forEach { item ->
                when (item) {
                    is TransmissionHeader -> {
                        when (item.type) {
                            0, 2 -> {
                                countProgress++
                                headerProgress = item
                            }

                            1, 3 -> {
                                countCompleted++
                                headerCompleted = item
                            }
                        }
                    }

                    is DownloadFile,
                    is DownloadCDFile -> {
                        isCross = true
                    }
                }
            }
            // Example: loadingCount 3 with no progress header adds a header with count 3, of type
            // 0 if a DownloadFile or DownloadCDFile row was seen, otherwise of type 2.
            if (loadingCount > 0 && countProgress == 0) {
                val type = if (isCross) 0
                else 2
                retList.add(
                    TransmissionHeader(
                        type = type,
                        count = loadingCount
                    )
                )
            }
            // A single progress header is removed when loadingCount is 0. Otherwise only the last
            // one found gets the new count, so with two such headers and a zero count, one keeps
            // count 0. A header added just above is not tracked here, but it already has its
            // count.
            if (loadingCount == 0 && countProgress == 1) {
                headerProgress?.let { retList.remove(it) }
            } else {
                headerProgress?.count = loadingCount
            }
            // Same rules for the completed group, using types 1 and 3 and completedCount.
            if (completedCount > 0 && countCompleted == 0) {
                val type = if (isCross) 1
                else 3
                retList.add(
                    TransmissionHeader(
                        type = type,
                        count = completedCount
                    )
                )
            }
            if (completedCount == 0 && countCompleted == 1) {
                headerCompleted?.let { retList.remove(it) }
            } else {
                headerCompleted?.count = completedCount
            }
            sortList(retList)
            return retList
        }
    }

    /**
     * 新数据中没有同样的数据则删除，老数据中没有同样的数据则插入，数据相同则判断内容是否相同，不相同则刷新
     */
    private class DiffTransmissionListCallback : DiffUtil.ItemCallback<Any>() {
        /**
         * Rows match only when they share a class. Files then match by remotePath and headers by
         * type, while rows of other classes match on class alone.
         */
        override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
            var isItemsSame = oldItem.javaClass == newItem.javaClass
            if (isItemsSame) {
                if (oldItem is TransmissionFile && newItem is TransmissionFile) {
                    isItemsSame = oldItem.remotePath == newItem.remotePath
                } else if (oldItem is TransmissionHeader && newItem is TransmissionHeader) {
                    isItemsSame = oldItem.type == newItem.type
                }
            }
            return isItemsSame
        }

        /**
         * For files, only state, progress and currentSize decide whether the row is redrawn.
         * Headers compare by title only, and rows of other classes count as unchanged.
         */
        override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
            var isContentsSame = oldItem.javaClass == newItem.javaClass
            if (isContentsSame) {
                if (oldItem is TransmissionFile && newItem is TransmissionFile) {
                    isContentsSame =
                        oldItem.state == newItem.state
                                && oldItem.progress == newItem.progress
                                && oldItem.currentSize == newItem.currentSize
                } else if (oldItem is TransmissionHeader && newItem is TransmissionHeader) {
                    isContentsSame = oldItem.title == newItem.title
                }
            }
            return isContentsSame
        }
    }

    init {
        // Registers the callback so diff-based data updates apply the identity and content rules
        // above.
        setDiffCallback(DiffTransmissionListCallback())
    }

    private val operateModes: SparseArray<OperateMode.TransmissionMode> by lazy {
        OperateMode.getTransmissionOperateModes()
    }

    /**
     * Reading operateModes here forces the lazy map at construction, so the adapter starts in the
     * UN_SELECTED mode.
     */
    override var operateMode: OperateMode.TransmissionMode = operateModes[OperateMode.UN_SELECTED]
        private set

    override fun adapterNotifyItemChanged(position: Int) {
        notifyItemChanged(position)
    }

    override fun adapterNotifyItemChanged(position: Int, payload: Any?) {
        notifyItemChanged(position, payload)
    }

    /**
     * Passes the KEY_UPDATE_CHECK_STATUS payload to every row, so binders can tell this partial
     * update apart from a full bind.
     */
    fun setOperateMode(key: Int) {
        operateMode = operateModes[key]
        notifyItemRangeChanged(0, data.size, "KEY_UPDATE_CHECK_STATUS")
    }

    /**
     * 返回正在传输和传输完成的表头位置
     */
    val headersPosition: Pair<Int, Int> get() {
        // Each index is the last header of its kind, or -1 when that kind is absent. Headers
        // failing isProgressType count as completed. Example: [progress header, file, file,
        // completed header, file] gives (0, 3).
        var pP = -1
        var pC = -1
        data.forEachIndexed { index, item ->
            if (item is TransmissionHeader) {
                if (item.isProgressType()) pP = index
                else pC = index
            }
        }
        return Pair(pP, pC)
    }

    fun getHeaderCount(list: List<Any>) = list.filterIsInstance<TransmissionHeader>().size
    fun getHeaderProgressCount(list: List<Any>) = list.count { it is TransmissionFile && !it.isCompleted }
    fun getHeaderCompletedCount(list: List<Any>) = list.count { it is TransmissionFile && it.isCompleted }

    val nextPageSize: Int get() {
        return data.size - getHeaderCount(data)
    }

    val selectedCount get() = data.count { it is TransmissionFile && it.isChecked }

    /**
     * checked
     */
    fun getSelectedList(count: Int): List<TransmissionFile> {
        // Keeps adapter order and returns at most count checked files. A count of 0 gives an empty
        // list.
        return data.filterIsInstance<TransmissionFile>().filter {
            it.isChecked
        }.take(count)
    }

    val allSelectedList: List<TransmissionFile> get() {
        return data.filterIsInstance<TransmissionFile>().filter {
            it.isChecked
        }
    }

    val allFileList: List<TransmissionFile> get() {
        return data.filterIsInstance<TransmissionFile>()
    }

    val singleSelectedFile: TransmissionFile? get() {
        // Null when no file is checked. With several checked, this is the first in adapter order.
        return getSelectedList(1).firstOrNull()
    }

    val allFileCount: Int get() {
        return data.size - getHeaderCount(data)
    }
}
