/*
 * Holds one page of shared files along with paging and sync status flags.
 */
package com.nortanor.cloud.data

data class ShareFilesResponse(
    var firstLoad: Boolean = false,
    var totalCount: Int = 0,
    var fileList:MutableList<ShareFile> = ArrayList(),
    var hasMore: Boolean = false,
    var syncSuccess: Boolean = false
)
