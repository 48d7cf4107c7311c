/*
 * Exposes group data to the UI through two LiveData lists, which stay null until a query posts to
 * them. Database reads and writes go through the injected repository inside viewModelScope
 * coroutines on the IO dispatcher. Read results are posted to the matching LiveData, while writes
 * post nothing back. The network requests are forwarded to MessageUrl and return nothing to this
 * class.
 */
package com.nortanor.cloud.model.message

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.nortanor.cloud.data.message.CommonGroupInfo
import com.nortanor.cloud.data.message.GroupInfo
import com.nortanor.cloud.data.repository.message.GroupRepositorySource
import com.nortanor.cloud.service.MessageUrl
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltViewModel
class GroupListVM @Inject constructor(val groupRepository: GroupRepositorySource) :
    ViewModel() {
    companion object {
        private val TAG = "FriendVM"
    }

    /**
     * Both selectGroupByGidList and selectGroupList post into this field, so observers see
     * whichever query finished last.
     */
    val groupInfoListLiveData: MutableLiveData<List<GroupInfo>> by lazy {
        MutableLiveData()
    }

    val commonGroupListListLiveData: MutableLiveData<List<CommonGroupInfo>> by lazy {
        MutableLiveData()
    }

    /**
     * 获取群组列表
     */
    fun getGroupList() {
        // The call returns no value here, so this method never updates either LiveData field.
        MessageUrl.getGroupList()
    }

    /**
     * 获取好友的共同群组
     * @param friendId 好友id
     */
    fun getFriendCommonGroup(friendId: String) {
        MessageUrl.getFriendCommonGroup(friendId)
    }

    /**
     * 转让群组
     * @param groupId 群 ID
     * @param toUid 将转让给对方的 uuid
     */
    fun transferGroup(groupId: Int, toUid: String) {
        MessageUrl.transferGroup(groupId, toUid)
    }

    /**
     * 获取群组信息
     * @param groupId 群 ID
     */
    fun getGroupInfo(groupId: Int) {
        MessageUrl.getGroupInfo(groupId)
    }


    /**
     * 删除群组
     */
    fun deleteGroupList(list: List<GroupInfo>) {
        viewModelScope.launch(Dispatchers.IO) {
            // An empty list returns without calling the repository.
            if (list.isNotEmpty()) {
                groupRepository.deleteGroupList(list)
            }
        }
    }

    /**
     * 根据groupId查询群组
     */
    fun selectGroupByGidList(groupId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val groupInfoList: List<GroupInfo> = groupRepository.selectGroupByGidList(groupId)
            // postValue is needed because this runs off the main thread. If two results are posted
            // before the main thread handles them, only the later one is delivered.
            groupInfoListLiveData.postValue(groupInfoList)
        }
    }

    /**
     * 查询自己的所有群组
     */
    fun selectGroupList() {
        viewModelScope.launch(Dispatchers.IO) {
            val groupInfoList: List<GroupInfo> = groupRepository.selectGroupList()
            groupInfoListLiveData.postValue(groupInfoList)
        }
    }

    /**
     * 查询自己在好友的共同群聊中的所有群组
     */
    fun selectGroupByKeyList(friendId: String, userId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val commonGroupInfoList: List<CommonGroupInfo> =
                groupRepository.selectGroupByKeyList(friendId, userId)
            commonGroupListListLiveData.postValue(commonGroupInfoList)
        }
    }

    /**
     * 插入共同群聊列表
     */
    fun insertCommonGroupList(list: List<CommonGroupInfo>) {
        viewModelScope.launch(Dispatchers.IO) {
            // The list is passed on as is, even when it is empty.
            groupRepository.insertCommonGroupList(list)
        }
    }
}
