/*
 * Supplies BaseTransmissionVM with the Hilt-injected DownloadListRepositorySource and a download
 * flag that is always true; every other behaviour is inherited.
 */
package com.nortanor.cloud.model

import dagger.hilt.android.lifecycle.HiltViewModel
import com.nortanor.cloud.data.repository.BaseTransmissionSource
import com.nortanor.cloud.data.repository.DownloadListRepositorySource

import javax.inject.Inject

@HiltViewModel
class DownloadListVM @Inject constructor(
    private val mRepository: DownloadListRepositorySource,
) : BaseTransmissionVM() {

    companion object {
        val TAG: String = DownloadListVM::class.java.simpleName
    }

    /**
     * Returns the same injected instance on every read, under the base type.
     */
    override val repository: BaseTransmissionSource get() {
        return mRepository
    }

    override val isDownload: Boolean get() {
        return true
    }

}
