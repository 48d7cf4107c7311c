/*
 * Specializes CloudDiskVM to show documents instead of folder contents: both the count and the
 * paged list ignore the parent argument and query the repository for files whose MIME type is in
 * MyDocumentActivity.DOCUMENT_MIME_SET.
 */
package com.nortanor.cloud.model

import com.nortanor.cloud.data.CloudDiskFile
import com.nortanor.cloud.data.repository.DocumentCDRepositorySource
import com.nortanor.cloud.ui.home.MyDocumentActivity
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class DocumentCDVM @Inject constructor(
    override val mRepository: DocumentCDRepositorySource
) : CloudDiskVM(mRepository) {

    override suspend fun getAllChildrenCount(parent: String): Int {
        return mRepository.getDocumentCDListCount(MyDocumentActivity.DOCUMENT_MIME_SET)
    }

    override suspend fun getChildrenListByPage(
        parent: String,
        pageSize: Int,
        currentPageSize: Int
    ): List<CloudDiskFile> {
        // Uses the same MIME set as the count above, so both calls describe the same set of files,
        // and passes the "modified_time" key.
        return mRepository.getMimeTypeListByPage(
            pageSize,
            currentPageSize,
            MyDocumentActivity.DOCUMENT_MIME_SET,
            "modified_time"
        )
    }
}
