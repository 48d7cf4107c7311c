/*
 * Writes group data to the repositories on IO-dispatcher coroutines in viewModelScope, so pending
 * writes are cancelled when the view model is cleared. insertGroup turns a GroupBean into a
 * GroupInfo before storing it, while insertCommonGroupList passes its list straight through. Two
 * lazily created LiveData fields hold send status and received chat messages for observers.
 */
package com.nortanor.cloud.model.message

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.message.ChatInfo
import com.nortanor.cloud.data.message.CommonGroupInfo
import com.nortanor.cloud.data.message.GroupBean
import com.nortanor.cloud.data.message.GroupInfo
import com.nortanor.cloud.data.repository.message.ChatRepositorySource
import com.nortanor.cloud.data.repository.message.FriendRepositorySource
import com.nortanor.cloud.data.repository.message.GroupRepositorySource
import com.nortanor.cloud.data.repository.message.UploadDownloadRepositorySource

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltViewModel
class MessageVM @Inject constructor(
    val friendRepository: FriendRepositorySource,
    val groupRepository: GroupRepositorySource,
    val chatRepository: ChatRepositorySource,
    val uploadDownloadRepository: UploadDownloadRepositorySource,
) : ViewModel() {

    companion object {
        private val TAG = "MessageVM"
    }

    /**
     * 消息发送状态
     */
    val sendStatusLiveData by lazy { MutableLiveData<Int>() }

    val receiveLiveData by lazy { MutableLiveData<ChatInfo>() }

    /**
     * 插入群信息
     */
    fun insertGroup(info: GroupBean) {
        viewModelScope.launch(Dispatchers.IO) {
            // A null or empty userList gives an empty string; otherwise the list's toString() text
            // is stored as the member field.
            val members =
                if (info.userList?.isNotEmpty() == true) info.userList.toString() else ""
            // Mutates the caller's bean so a null nickname becomes empty before GroupInfo copies
            // it.
            if (info.nickName.isNullOrEmpty()) info.nickName = ""
            // The group is tagged with whatever boxUserId holds when this coroutine runs.
            val groupInfo = GroupInfo(info, CloudApplication.boxUserId, members)
            groupRepository.insertGroup(groupInfo)
        }
    }

    /**
     * 插入群组信息
     */
    fun insertCommonGroupList(list: List<CommonGroupInfo>) {
        viewModelScope.launch(Dispatchers.IO) {
            groupRepository.insertCommonGroupList(list)
        }
    }
}
