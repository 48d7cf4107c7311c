/*
 * Loads message settings and system chat entries from the repositories and exposes them to the UI
 * through LiveData. Every repository call runs in viewModelScope on the IO dispatcher, so it is
 * cancelled when the ViewModel is cleared. Results are published with postValue, which is safe to
 * call from a background thread. Network requests are passed straight to MessageUrl.
 */
package com.nortanor.cloud.model.message

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.message.MessageModeInfo
import com.nortanor.cloud.data.message.NewChatInfo
import com.nortanor.cloud.data.message.SystemChatInfo
import com.nortanor.cloud.data.repository.message.ChatRepositorySource
import com.nortanor.cloud.data.repository.message.ModeRepositorySource
import com.nortanor.cloud.service.MessageUrl
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltViewModel
class MessageSystemVM @Inject constructor(
    val modeRepository: ModeRepositorySource,
    val chatRepository: ChatRepositorySource,
) : ViewModel() {
    val modeInfoListLiveData: MutableLiveData<MessageModeInfo> by lazy { MutableLiveData<MessageModeInfo>() }
    val systemChatInfoListLiveData: MutableLiveData<List<SystemChatInfo>> by lazy { MutableLiveData<List<SystemChatInfo>>() }
    val systemTypeLiveData: MutableLiveData<MutableMap<Int, SystemChatInfo>> by lazy { MutableLiveData<MutableMap<Int,SystemChatInfo>>() }

    fun selectMode(){
        this.viewModelScope.launch(Dispatchers.IO) {
            // Looks up the mode for the current box user. A null result posts nothing, so
            // observers keep the value they already had.
            val messageModeInfo = modeRepository.selectMode(CloudApplication.boxUserId)
            if (messageModeInfo != null){
                modeInfoListLiveData?.postValue(messageModeInfo)
            }
        }
    }

    fun selectSystemChatList(){
        this.viewModelScope.launch(Dispatchers.IO) {
            val systemChatInfoList = chatRepository.selectSystemChatList()
            if (systemChatInfoList != null){
                systemChatInfoListLiveData?.postValue(systemChatInfoList)
            }
        }
    }

    // Resets the system message entry in the chat list to "no new messages"
    fun insertNewChat(list: List<SystemChatInfo>){
        viewModelScope.launch(Dispatchers.IO) {
            // Looks up the chat-list entry keyed by "getSystemMessageList". If it exists it is
            // edited in place and inserted again; otherwise a new entry with count 0 is created.
            val newChatInfo = chatRepository.selectNewChat("getSystemMessageList")
            if (newChatInfo != null){
                newChatInfo.count = 0
                newChatInfo.content = "没有新消息"
                chatRepository.insertNewChat(newChatInfo)
            }else{
                chatRepository.insertNewChat(NewChatInfo("getSystemMessageList",0,"没有新消息"))
            }
        }
    }

    fun updateSystemChatSystemType(position: Int, item: SystemChatInfo, systemType: Int){
        viewModelScope.launch(Dispatchers.IO) {
            // The in-memory item is changed only when at least one stored row was updated, so it
            // never differs from storage after a match fails.
            val updateNum = chatRepository.updateSystemChatSystemType(item.primaryKey, systemType)
            if (updateNum > 0) {
                item.systemType = systemType
                // A new single-entry map, such as {3 -> item} for position 3, is posted each time
                // so observers can refresh just that row.
                val map = mutableMapOf<Int, SystemChatInfo>()
                map[position] = item
                systemTypeLiveData.postValue(map)
            }
        }
    }

    fun getSystemMessageList(){
        // Nothing returned by this call is posted to this ViewModel's LiveData.
        MessageUrl.getSystemMessageList()
    }


    fun adminJoinGroup(groupId: Int){
        MessageUrl.adminJoinGroup(groupId)
    }

    companion object{
        private const val TAG = "MessageSystemVM"
    }
}
