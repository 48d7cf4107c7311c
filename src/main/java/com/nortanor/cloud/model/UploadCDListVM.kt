/*
 * Plugs the cloud-disk upload list into BaseTransmissionVM by supplying its two overrides:
 * isDownload fixed at false, and repository returning the injected upload source. It also lets the
 * screen ask the personal repository to refresh cloud disk info.
 */
package com.nortanor.cloud.model

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.viewModelScope
import com.nortanor.cloud.data.repository.BaseTransmissionSource
import com.nortanor.cloud.data.repository.PersonalRepositorySource
import com.nortanor.cloud.data.repository.UploadCDListRepositorySource
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class UploadCDListVM @Inject constructor(private val mRepository: UploadCDListRepositorySource,
                                         private val mPersonalRepository: PersonalRepositorySource) : BaseTransmissionVM() {

    override val isDownload: Boolean get() {
        return false
    }

    /**
     * Always the injected repository, never null.
     */
    override val repository: BaseTransmissionSource get() {
        return mRepository
    }

    /**
     * Fire-and-forget: nothing is returned or published here, and the request is cancelled if the
     * view model is cleared first.
     */
    fun requestCloudDiskInfo() {
        viewModelScope.launch {
            mPersonalRepository.requestCloudDiskInfo()
        }
    }

    companion object {
        private const val TAG = "UploadCDListVM"

        fun getTAG() = TAG
    }
}
