/*
 * Plugs the upload list into BaseTransmissionVM through two overrides, isDownload fixed at false
 * and repository returning the injected upload list source. The screen can also ask the personal
 * repository to refresh remote box user info.
 */
package com.nortanor.cloud.model

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.viewModelScope
import com.nortanor.cloud.data.repository.BaseTransmissionSource
import com.nortanor.cloud.data.repository.PersonalRepositorySource
import com.nortanor.cloud.data.repository.UploadListRepositorySource
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class UploadListVM @Inject constructor(private val mRepository: UploadListRepositorySource,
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
     * Launched in viewModelScope with no result kept here, so any outcome must be read from
     * wherever the repository records it.
     */
    fun requestBoxUserInfo() {
        viewModelScope.launch {
            mPersonalRepository.requestRemoteBoxUserInfo()
        }
    }

    companion object {
        private const val TAG = "UploadListVM"

        /**
         * Exposes the private TAG constant to code outside the companion object.
         */
        fun getTAG() = TAG
    }
}
