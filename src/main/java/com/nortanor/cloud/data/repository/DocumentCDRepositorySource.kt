/*
 * Adds a count and a paged list of files filtered by a MIME-type set; the count tells how many
 * rows the pages can cover.
 */
package com.nortanor.cloud.data.repository

import com.nortanor.cloud.data.CloudDiskFile

interface DocumentCDRepositorySource:CloudDiskRepositorySource {

    /**
     * 查询指定文档类型的文件有多少个
     * **/
    suspend fun getDocumentCDListCount(mimeTypeSet: Set<String>):Int

    /**
     * 根据文档类型分页查询
     * order string:SQL order语句
     */
    suspend fun getMimeTypeListByPage(
        pageSize: Int, currentPageSize: Int, mimeTypeSet: Set<String>, order: String
    ):List<CloudDiskFile>
}
