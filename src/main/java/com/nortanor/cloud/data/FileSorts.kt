/*
 * Builds SQL ORDER BY fragments for file listings from a fixed list of three sort options: name,
 * modified time and size. Each option carries a title string, an icon and a column name. Callers
 * pick an option by its list position, and the CD-file flag swaps in that source's column names.
 */
package com.nortanor.cloud.data

import com.nortanor.cloud.R

data class FileSorts(
    var titleRes: Int = 0,
    var iconRes: Int = 0,
    var columnName: String = "",
    var sort: Int = 0,
    var isSelected: Boolean = false,
) {

    companion object {
        fun getSortsType(position: Int, desc: Boolean = true): String {
            val sortString = if (desc) {
                " DESC"
            } else {
                " ASC"
            }
            // Rows with mime_type 'DIR' get 1 and all others get NULL, so folders are grouped
            // first. For example, position 1 with desc=true gives "...DESC,modified_timestamp
            // DESC", with two spaces. A position outside 0..2 throws.
            return "CASE WHEN mime_type is 'DIR' THEN 1 END DESC," + getFileSortList()[position].columnName + " " + sortString
        }

        fun getCDFileSortsType(position: Int, desc: Boolean = true): String {
            val sortString = if (desc) {
                " DESC"
            } else {
                " ASC"
            }
            // Builds the same shape of clause, but groups rows with an empty content_type first
            // and uses the CD-file columns, so position 2 gives file_size.
            return "CASE WHEN content_type is '' THEN 1 END DESC," + getFileSortList(true)[position].columnName + " " + sortString
        }

        fun getMirrorFileSort(): String {
            return "CASE WHEN mime_type is 'DIR' THEN 1 END DESC,modified_timestamp DESC,length DESC"
        }

        /**
         * JvmName stops this getter from clashing on the JVM with getMirrorRecentlyFileSort().
         */
        val mirrorRecentlyFileSort: String @JvmName("mirrorRecentlyFileSort") get() = getMirrorRecentlyFileSort()
        fun getMirrorRecentlyFileSort(): String {
            return "modified_timestamp DESC,length DESC"
        }

        fun getTitleRes(position: Int, isCDFile: Boolean = false): Int {
            return getFileSortList(isCDFile)[position].titleRes
        }

        fun getFileSortList(isCDFile: Boolean = false): List<FileSorts> {
            // Builds a fresh list on every call, so isSelected set on returned items does not
            // persist.
            return arrayListOf(
                FileSorts(
                    R.string.sorts_by_name,
                    R.drawable.selector_file_sort_by_name,
                    "file_name",
                    0,
                    isSelected = false
                ), FileSorts(
                    R.string.sorts_by_modified_time,
                    R.drawable.selector_file_sort_by_time,
                    if (isCDFile) "modified_time" else "modified_timestamp",
                    1,
                    isSelected = false
                ), FileSorts(
                    R.string.sorts_by_file_length,
                    R.drawable.selector_file_sort_by_size,
                    if (isCDFile) "file_size" else "length",
                    2,
                    isSelected = false
                )
            )
        }
    }
}
