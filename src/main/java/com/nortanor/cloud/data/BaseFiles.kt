/*
 * Sealed generic holder for a list of files plus load and sync flags, with an owner taken from the
 * box unique name or, when that is empty, the login phone. LocalFile adds a lastFile reference.
 * Search and LocalFileState define equality by hand, so the inherited list and flags never affect
 * it. VMDataResponse instances are compared through hasChange to decide whether newer data
 * differs.
 */
package com.nortanor.cloud.data

import com.blankj.utilcode.util.GsonUtils
import com.nortanor.cloud.CloudApplication

sealed class BaseFiles<T>(
    var firstLoad: Boolean = false,
    var totalCount: Int = 0,
    var fileList: List<T> = ArrayList(),
    var hasMore: Boolean = false,
    var syncSuccess: Boolean = false,
    var hasChange: Boolean = false,
    var owner: String = CloudApplication.getBoxUniqueName().ifEmpty {
        CloudApplication.getLoginPhone()
    }
) {
    var loadEndText: String = ""

    open class LocalFile<T>(
        open var lastFile: T? = null,
    ) : BaseFiles<T>() {
        /**
         * Named getLastFileCall because the property's own getter already takes getLastFile on the
         * JVM.
         */
        @JvmName("getLastFileCall") fun getLastFile() = lastFile
        override fun toString(): String {
            // Prints only the list size, and labels lastFile as parent.
            return "LocalFile(" +
                    "firstLoad='$firstLoad'," +
                    "totalCount='$totalCount'," +
                    "hasMore='$hasMore'," +
                    "syncSuccess='$syncSuccess'," +
                    "parent='$lastFile'," +
                    "fileList='${GsonUtils.toJson(fileList.size)}'" +
                    ")"
        }
    }

    // Equality and hash use only the query text, so two searches for the same string are equal
    // whatever files they hold.
    data class Search<T>(val search: String) : LocalFile<T>() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Search<*>) return false
            if (search != other.search) return false
            return true
        }

        override fun hashCode(): Int {
            return search.hashCode()
        }
    }

    // Equality covers these constructor fields but none of the inherited list, count or flags.
    data class LocalFileState<T>(
        var title: String,
        var level: Int = 0,
        var clickFile: T?,
        override var lastFile: T? = null,
        var position: Int = 0,
        var offset: Int = 0
    ) : LocalFile<T>() {
        /**
         * Appends the parent's toString so the base counters and list size also appear.
         */
        override fun toString(): String {
            return "LocalFileState(" +
                    "title='$title', " +
                    "level=$level, " +
                    "clickFile=$clickFile, " +
                    "lastFile=$lastFile, " +
                    "position=$position, " +
                    "offset=$offset" +
                    ") ${super.toString()}"
        }

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is LocalFileState<*>) return false

            if (title != other.title) return false
            if (level != other.level) return false
            if (clickFile != other.clickFile) return false
            if (lastFile != other.lastFile) return false
            if (position != other.position) return false
            if (offset != other.offset) return false

            return true
        }

        /**
         * Combines the same fields equals compares, with 31 as multiplier and 0 for null files,
         * keeping equal states at equal hashes.
         */
        override fun hashCode(): Int {
            var result = title.hashCode()
            result = 31 * result + level
            result = 31 * result + (clickFile?.hashCode() ?: 0)
            result = 31 * result + (lastFile?.hashCode() ?: 0)
            result = 31 * result + position
            result = 31 * result + offset
            return result
        }
    }

    class VMDataResponse<T> : BaseFiles<T>()

    companion object {
        /**
         * A null old list or a size mismatch counts as different; otherwise elements are compared
         * by equals in order, so [a, b] against [a, c] is true at index 1 and two empty lists are
         * false.
         */
        fun <T> isDifferentRecentlyList(
            oldList: List<T>?,
            newList: List<T>,
        ): Boolean {
            if (oldList == null || oldList.size != newList.size) return true
            for (i in newList.indices) {
                if (oldList[i] != newList[i]) return true
            }
            return false
        }

        /**
         * True when any check holds: owner changed, a sync just succeeded with an empty list, the
         * total count differs, or the lists differ. Example: same owner, count 5 and lists, old
         * syncSuccess false and new true with an empty list gives true from the second check.
         */
        fun <T> hasChange(oldData: VMDataResponse<T>, newData: VMDataResponse<T>): Boolean {
            // 对比用户是否修改，同步完成数据是否为空，全部文件的数量是否相等，文件列表是否相等
            return (newData.owner != oldData.owner)
                    || (!oldData.syncSuccess && newData.syncSuccess && newData.fileList.isEmpty())
                    || newData.totalCount != oldData.totalCount
                    || isDifferentRecentlyList(oldData.fileList, newData.fileList)
        }
    }
}
