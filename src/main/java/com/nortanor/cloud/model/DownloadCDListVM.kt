package com.nortanor.cloud.model

import com.nortanor.cloud.data.repository.BaseTransmissionSource
import com.nortanor.cloud.data.repository.DownloadCDListRepositorySource

import javax.inject.Inject

class DownloadCDListVM @Inject constructor(
    private val mRepository: DownloadCDListRepositorySource,
) : BaseTransmissionVM() {

    companion object {
        val TAG: String = DownloadCDListVM::class.java.simpleName
    }

    override fun getRepository(): BaseTransmissionSource {
        return mRepository
    }

    /**
     * Fixed at true for every instance, as in DownloadListVM; only the injected repository type
     * differs.
     */
    override fun isDownload(): Boolean {
        return true
    }

}
