/*
 * Runs feedback submission and image upload through the repository in viewModelScope, and posts
 * each outcome to a LiveData the UI observes. Each call launches its own coroutine, so results
 * arrive in completion order, not call order.
 */
package com.nortanor.cloud.model

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.data.repository.FeedBackRepositorySource
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.launch

@HiltViewModel
class FeedBackVM @Inject constructor(private val mRepository: FeedBackRepositorySource) :
    ViewModel() {

    private val _feedbackResult: MutableLiveData<Result<Boolean>> by lazy {
        MutableLiveData<Result<Boolean>>()
    }
    /**
     * Read-only view of the same instance, so only this view model can publish feedback results.
     */
    val feedbackResult: LiveData<Result<Boolean>> by lazy { _feedbackResult }

    /**
     * 上传文件
     */
    private val _uploadResult: MutableLiveData<Pair<String, Result<String>>> by lazy {
        MutableLiveData<Pair<String, Result<String>>>()
    }
    /**
     * Each upload is paired with its file path, so observers can tell which image a result belongs
     * to when several uploads overlap.
     */
    val uploadResult: LiveData<Pair<String, Result<String>>> by lazy { _uploadResult }

    fun addFeedback(type: Int, described: String, url: String, createdTime: String, createdBy: String) {
        viewModelScope.launch {
            LogUtils.dTag(TAG, "start addFeedback urls:$url")
            // Assigning value directly works because viewModelScope runs on the main thread, where
            // LiveData requires setValue.
            _feedbackResult.value = mRepository.addFeedback(type, described, url, createdTime, createdBy)
        }
    }

    fun uploadImage(filePath: String) {
        viewModelScope.launch {
            val result = mRepository.uploadImage(filePath)
            _uploadResult.value = filePath to result
            LogUtils.dTag(TAG, "filePath:$filePath uploadImage result:$result")
        }
    }

    companion object {
        private const val TAG = "FeedBackVM"
    }
}
