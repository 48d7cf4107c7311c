/*
 * Supplies the two data hooks of BaseBoxFileVM for mirror files: the total child count and one
 * page of children, both read from the injected repository.
 */
package com.nortanor.cloud.model

import dagger.hilt.android.lifecycle.HiltViewModel
import com.nortanor.cloud.data.BoxFile
import com.nortanor.cloud.data.FileSorts
import com.nortanor.cloud.data.repository.BoxFilesRepositorySource

import javax.inject.Inject

@HiltViewModel
class MirrorFileVM @Inject constructor(private val mRepository: BoxFilesRepositorySource) : BaseBoxFileVM(mRepository) {

    override suspend fun getChildrenCount(remotePath: String): Long {
        return mRepository.getAllChildrenCount(remotePath)
    }

    override suspend fun getChildrenListByPage(remotePath: String, currentPageSize: Int, pageSize: Int): List<BoxFile> {
        // The mirror sort is read on every page request, so a changed sort setting applies from
        // the next page loaded.
        val mirrorFileSort = FileSorts.getMirrorFileSort()
        return mRepository.getChildrenListByPage(remotePath, currentPageSize, pageSize, mirrorFileSort)
    }

    companion object {
        val TAG: String = MirrorFileVM::class.java.simpleName
    }
}
