/*
 * Queries chats a media file can be forwarded to on the IO dispatcher and publishes them with that
 * file and its path through one LiveData.
 */
package com.nortanor.cloud.model

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.nortanor.cloud.data.BaseFile
import com.nortanor.cloud.db.message.NewChatManager

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltViewModel
class MediaPreviewVM @Inject constructor() : ViewModel() {
    private val _chatRecordListData: MutableLiveData<ForwardFriendData> by lazy{ MutableLiveData() }
    val chatRecordListData: LiveData<ForwardFriendData> by lazy { _chatRecordListData }
    private val newChatManager by lazy { NewChatManager.INSTANCE }

    fun startForward2Friend(baseFile: BaseFile, filePath: String) {
        //加载消息列表
        viewModelScope.launch(Dispatchers.IO) {
            val list = newChatManager.selectNewChatForward("getSystemMessageList")
            // postValue, not value, because this runs on an IO thread; bundling the file and path
            // with the list lets observers act on all three together.
            _chatRecordListData.postValue(ForwardFriendData(list,baseFile,filePath))
        }
    }

}
