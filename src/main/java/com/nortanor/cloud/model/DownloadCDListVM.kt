/*
 * Plugs the Hilt-injected DownloadCDListRepositorySource into BaseTransmissionVM as its repository
 * and sets the download flag to true; it adds no state or logic of its own.
 */
package com.nortanor.cloud.model

import dagger.hilt.android.lifecycle.HiltViewModel
import com.nortanor.cloud.data.repository.BaseTransmissionSource
import com.nortanor.cloud.data.repository.DownloadCDListRepositorySource

import javax.inject.Inject

@HiltViewModel
class DownloadCDListVM @Inject constructor(
    private val mRepository: DownloadCDListRepositorySource,
) : BaseTransmissionVM() {

    companion object {
        val TAG: String = DownloadCDListVM::class.java.simpleName
    }

    /**
     * Exposes the injected source only as BaseTransmissionSource, the type the base class asks
     * for.
     */
    override val repository: BaseTransmissionSource get() {
        return mRepository
    }

    override val isDownload: Boolean get() {
        return true
    }

}
