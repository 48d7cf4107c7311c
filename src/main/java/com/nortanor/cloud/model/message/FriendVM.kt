/*
 * ViewModel that backs friend and group screens by pairing local repository reads and writes with
 * server requests sent through MessageUrl. Repository work runs in viewModelScope on the IO
 * dispatcher, and results reach the UI only through the LiveData fields via postValue. The
 * MessageUrl wrappers run on the caller's thread and return nothing here. The mode record for
 * CloudApplication.boxUserId decides both which contacts are shown and whether a group invite is
 * sent directly or as a request.
 */
package com.nortanor.cloud.model.message

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.message.CommonGroupInfo
import com.nortanor.cloud.data.message.FriendBean
import com.nortanor.cloud.data.message.FriendInfo
import com.nortanor.cloud.data.repository.message.ChatRepositorySource
import com.nortanor.cloud.data.repository.message.FriendRepositorySource
import com.nortanor.cloud.data.repository.message.GroupRepositorySource
import com.nortanor.cloud.data.repository.message.ModeRepositorySource
import com.nortanor.cloud.service.MessageUrl

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltViewModel
class FriendVM @Inject constructor(
    val friendRepository: FriendRepositorySource,
    val groupRepository: GroupRepositorySource,
    val chatRepository: ChatRepositorySource,
    val modeRepository: ModeRepositorySource
) : ViewModel() {

    companion object {
        private const val TAG = "FriendVM"
    }

    /**
     * Each LiveData is created on first access. Values are posted from background coroutines, so
     * observers get them on the main thread, and posts made close together may collapse into the
     * last one.
     */
    val friendInfoListLiveData: MutableLiveData<List<FriendInfo>> by lazy { MutableLiveData() }

    val friendBeanListLiveData: MutableLiveData<List<FriendBean>> by lazy { MutableLiveData() }

    val deleteListLiveData: MutableLiveData<Int> by lazy { MutableLiveData() }

    val createGroupLiveData: MutableLiveData<Long> by lazy { MutableLiveData() }

    val friendLiveData: MutableLiveData<FriendInfo> by lazy { MutableLiveData() }

    /**
     * Three update methods post here: friend remarks, group name and group nickname. An observer
     * cannot tell which of them produced a value.
     */
    val updateRemarksLiveData: MutableLiveData<Int> by lazy { MutableLiveData() }

    val commonGroupCountLiveData: MutableLiveData<Int> by lazy { MutableLiveData() }

    /**
     * Wraps each stored friend in a FriendBean, then hands the list to selectMode. That starts a
     * second coroutine, so the result arrives only through friendBeanListLiveData.
     */
    fun selectFriendList(block: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val list = friendRepository.selectFriendList(block)
            val friendBeanList = mutableListOf<FriendBean>()
            list.forEach {
                val friendBean = FriendBean(it)
                friendBeanList.add(friendBean)
            }
            selectMode(friendBeanList)
        }
    }

    /**
     * With no box user id or no stored mode row, the full list is posted unchanged.
     */
    fun selectMode(list: List<FriendBean>) {
        viewModelScope.launch(Dispatchers.IO) {
            val boxUserId = CloudApplication.boxUserId
            if (boxUserId.isNullOrEmpty()) {
                friendBeanListLiveData.postValue(list)
                return@launch
            }
            val mode = modeRepository.selectMode(boxUserId)
            if (mode != null) {
                // Mode 0 or an admin user sees everyone. For example, mode 1 with isAdmin 0
                // reduces the list to the entries whose friendId is "admin", which may leave it
                // empty.
                if (mode.mode == 0 || mode.isAdmin == 1) {
                    friendBeanListLiveData.postValue(list)
                } else {
                    // Restricted mode: only the admin contact stays visible
                    val friendBeanList = mutableListOf<FriendBean>()
                    list.forEach {
                        if (it.friendId == "admin") {
                            friendBeanList.add(it)
                        }
                    }
                    friendBeanListLiveData.postValue(friendBeanList)
                }
            } else {
                friendBeanListLiveData.postValue(list)
            }
        }
    }

    /**
     * The server request is sent before the local update. The result is posted only when the
     * returned id is positive, so a zero or negative result leaves observers untouched.
     */
    fun updateFriendBlock(friendId: String, block: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            setFriendBlock(friendId, block)
            val id = friendRepository.updateFriendBlock(friendId, block)
            if (id > 0) {
                deleteListLiveData.postValue(id)
            }
        }
    }

    fun selectFriendByLikeFriendId(friendId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val list = friendRepository.selectFriendByLikeFriendId(friendId)
            friendInfoListLiveData.postValue(list)
        }
    }

    fun selectFriendByKey(key: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val info = friendRepository.selectFriendByKey(key)
            friendLiveData.postValue(info)
        }
    }

    /**
     * The chat entry keyed by the same primaryKey is renamed as well, so the friend list and the
     * chat list show the same remarks. The id is posted whatever its value.
     */
    fun updateFriendRemarks(primaryKey: String, remarks: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val id = friendRepository.updateFriendRemarks(primaryKey, remarks)
            //更新发送记录昵称
            chatRepository.updateNewChatTitle(primaryKey, remarks)
            updateRemarksLiveData.postValue(id)
        }
    }

    /**
     * The chat entry is keyed by the group id as text. For example, group 42 updates the chat
     * keyed "42".
     */
    fun updateGroupNameByGid(groupId: Int, remarks: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val id = groupRepository.updateGroupNameByGid(groupId, remarks)
            //更新发送记录昵称
            chatRepository.updateNewChatTitle(groupId.toString(), remarks)
            updateRemarksLiveData.postValue(id)
        }
    }

    fun setFriendBlock(friendId: String, disturb: Int) {
        MessageUrl.setFriendBlock(friendId, disturb)
    }

    fun setFriendRemarks(friendId: String, remarks: String) {
        MessageUrl.setFriendRemarks(friendId, remarks)
    }

    fun getFriend(friendId: String) {
        MessageUrl.getFriend(friendId)
    }

    fun getFriendList() {
        MessageUrl.getFriendList()
    }

    fun getFriendBlockList() {
        MessageUrl.getFriendBlockList()
    }

    fun updateGroup(groupId: Int, name: String) {
        MessageUrl.updateGroup(groupId, name)
    }

    fun updateGroupNickName(groupId: Int, nickName: String) {
        MessageUrl.updateGroupNickName(groupId, nickName)
    }

    /**
     * Invites go straight through unless a mode row exists with mode exactly 1 and a non-admin
     * user. In that case only a request for the group is sent and the member list is ignored. Mode
     * 2 for a non-admin therefore still inserts directly, though selectMode would filter that
     * user's contacts.
     */
    fun requestGroupChat(groupId: Int, list: List<String>) {
        viewModelScope.launch(Dispatchers.IO) {
            val boxUserId = CloudApplication.boxUserId
            if (boxUserId.isNullOrEmpty()) {
                insertGroupUser(groupId, list)
                return@launch
            }
            val mode = modeRepository.selectMode(boxUserId)
            if (mode == null || mode.mode != 1 || mode.isAdmin == 1) {
                insertGroupUser(groupId, list)
            } else {
                MessageUrl.requestGroupChat(groupId)
            }
        }
    }

    /**
     * Expects a non-empty list. Ids are joined with a comma after each one and the last character
     * is cut, so ["a","b"] becomes "a,b," and then "a,b".
     */
    fun insertGroupUser(groupId: Int, list: List<String>) {
        var userIds = ""
        list.forEach {
            userIds += it + ","
        }
        userIds = userIds.substring(0, userIds.length - 1)
        MessageUrl.insertGroupUser(groupId, userIds)
    }

    /**
     * Only the map values are sent, in HashMap iteration order. The keys play no part.
     */
    fun deleteGroupUser(groupId: Int, list: HashMap<Int, String>) {
        var userIds = ""
        list.forEach {
            userIds += it.value + ","
        }
        userIds = userIds.substring(0, userIds.length - 1)
        MessageUrl.deleteGroupUser(groupId, userIds)
    }

    /**
     * Uses the same comma joining as insertGroupUser, so it also needs at least one id.
     */
    fun createGroup(list: List<String>) {
        var userIds = ""
        list.forEach { userIds += "$it," }
        userIds = userIds.substring(0, userIds.length - 1)
        MessageUrl.createGroup(userIds)
    }

    fun selectGroupCountByKey(friendId: String, userId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val count = groupRepository.selectGroupCountByKey(friendId, userId)
            commonGroupCountLiveData.postValue(count)
        }
    }

    fun getFriendCommonGroup(friendId: String) {
        MessageUrl.getFriendCommonGroup(friendId)
    }

    /**
     * Writes without posting anything, so callers get no completion signal.
     */
    fun insertCommonGroupList(list: List<CommonGroupInfo>) {
        viewModelScope.launch(Dispatchers.IO) {
            groupRepository.insertCommonGroupList(list)
        }
    }

    /**
     * Unlike updateGroupNameByGid, this does not touch any chat title.
     */
    fun updateGroupNickNameByGid(groupId: Int, nickName: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val id = groupRepository.updateGroupNickNameByGid(groupId, nickName)
            updateRemarksLiveData.postValue(id)
        }
    }
}
