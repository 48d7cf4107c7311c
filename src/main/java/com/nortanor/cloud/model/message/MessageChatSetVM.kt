/*
 * Holds the chat settings for one friend or group. Local repository reads run on Dispatchers.IO
 * and post their results to LiveData. Local writes run the same way and post nothing back. Remote
 * actions go through MessageUrl and are not awaited. Combined methods change both the MessageUrl
 * side and the local friend or group row. Deleting a chat also broadcasts an event through the
 * application-scoped EventBusCore.
 */
package com.nortanor.cloud.model.message

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.blankj.utilcode.util.ToastUtils
import com.nortanor.cloud.data.message.FriendInfo
import com.nortanor.cloud.data.message.GroupInfo
import com.nortanor.cloud.data.repository.message.ChatRepositorySource
import com.nortanor.cloud.data.repository.message.FriendRepositorySource
import com.nortanor.cloud.data.repository.message.GroupRepositorySource
import com.nortanor.cloud.eventbus.core.EventBusCore
import com.nortanor.cloud.eventbus.store.ApplicationScopeViewModelProvider
import com.nortanor.cloud.service.MessageUrl

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltViewModel
class MessageChatSetVM @Inject constructor(
    private val friendRepository: FriendRepositorySource,
    private val chatRepository: ChatRepositorySource,
    private val groupRepository: GroupRepositorySource,
): ViewModel() {

    /**
     * Every LiveData here is filled with postValue, because the writes come from IO coroutines and
     * setValue is only allowed on the main thread.
     */
    val friendLiveData by lazy { MutableLiveData<FriendInfo>() }

    val groupLiveData by lazy { MutableLiveData<GroupInfo>() }

    val deleteGroupLiveData by lazy { MutableLiveData<Int>() }

    fun getGroupInfo(groupId: Int) {
        MessageUrl.getGroupInfo(groupId)
    }

    fun selectGroupByGid(groupId: Int){
        viewModelScope.launch(Dispatchers.IO) {
            groupLiveData.postValue(groupRepository.selectGroupByGid(groupId))
        }
    }

    fun selectFriendByKey(key: String){
        viewModelScope.launch(Dispatchers.IO) {
            friendLiveData.postValue(friendRepository.selectFriendByKey(key))
        }
    }

    fun updateFriendRemarks(primaryKey: String, remarks: String) {
        viewModelScope.launch(Dispatchers.IO) {
            friendRepository.updateFriendRemarks(primaryKey, remarks)
        }
    }

    fun getFriend(friendId: String) {
        MessageUrl.getFriend(friendId)
    }

    fun getFriendList() {
        MessageUrl.getFriendList()
    }

    fun setFriendDisturb(friendId: String, disturb: Int) {
        MessageUrl.setFriendDisturb(friendId, disturb)
    }

    fun setFriendBlock(friendId: String, block: Int) {
        MessageUrl.setFriendBlock(friendId, block)
    }

    fun updateGroupDisturb(groupId: Int, disturb: Int) {
        MessageUrl.updateGroupDisturb(groupId, disturb)
    }

    fun leaveGroup(groupId: Int) {
        MessageUrl.leaveGroup(groupId)
    }

    fun deleteGroup(groupId: Int) {
        MessageUrl.deleteGroup(groupId)
    }

    /**
     * The local group row is updated first, and then updateGroupDisturb calls MessageUrl. Both
     * steps run in the same IO coroutine.
     */
    fun updateGroupByGid(groupId: Int, disturb: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            groupRepository.updateGroupByGid(groupId,disturb)
            updateGroupDisturb(groupId,disturb)
        }
    }

    /**
     * The MessageUrl call is made before the local write. Here uid "12" and friendId "34" give the
     * local key "1234".
     */
    fun updateFriendBlock(uid: String,friendId: String, block: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            setFriendBlock(friendId, block)
            // local friend rows are keyed by uid + friendId
            friendRepository.updateFriendBlock(uid+friendId, block)
        }
    }

    /**
     * This uses the same order and the same concatenated uid + friendId key as updateFriendBlock.
     */
    fun updateFriendDisturb(uid: String,friendId: String, disturb: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            setFriendDisturb(friendId, disturb)
            friendRepository.updateFriendDisturb(uid + friendId, disturb)
        }
    }

    fun deleteChatByKey(key: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // line is the number of chat rows removed for this key.
            val line = chatRepository.deleteChatByKey(key)
            // The latest chat content is reset to "" and 0 even when no rows were deleted.
            chatRepository.updateNewChatContent(key, "", 0)
            // The chat_delete event and the toast fire only when at least one row was deleted.
            if (line > 0) {
                ApplicationScopeViewModelProvider.getApplicationScopeViewModel(EventBusCore::class.java).postEvent(String::class.java.name, "chat_delete", 0L)
                ToastUtils.showShort("删除成功")
            }
        }
    }

    /**
     * Only the group row is removed; its chat records stay.
     */
    fun deleteGroupByGroupId(groupId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            groupRepository.deleteGroupByGid(groupId)
        }
    }

    /**
     * The groupId is turned into a string key for the chat repository. With isDis true, 0 is
     * posted so observers can react; with the default false, observers get nothing.
     */
    fun deleteAllGroupByGroupId(groupId: Int,isDis: Boolean = false) {
        viewModelScope.launch(Dispatchers.IO) {
            chatRepository.deleteChatByKey(groupId.toString())
            groupRepository.deleteGroupByGid(groupId)
            chatRepository.deleteNewChatRecord(groupId.toString())
            if (isDis) {
                deleteGroupLiveData.postValue(0)
            }
        }
    }


    fun getFriendBlockList() {
        MessageUrl.getFriendBlockList()
    }


    companion object {
        private const val TAG = "MessageChatSetVM"
    }

}
