/*
 * Searches friends, groups and chat records for one keyword on the IO dispatcher and posts a
 * single mixed list in which each non-empty section follows a HeaderBean label. Sections always
 * appear in the order contacts, group chats, chat records. A second query posts plain chat records
 * for a key to its own LiveData. Both use postValue because they run off the main thread.
 */
package com.nortanor.cloud.model.message

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.GsonUtils
import com.google.gson.reflect.TypeToken
import com.nortanor.cloud.data.message.ChatInfo
import com.nortanor.cloud.data.message.GroupInfo
import com.nortanor.cloud.data.message.GroupUserBean
import com.nortanor.cloud.data.message.HeaderBean
import com.nortanor.cloud.data.repository.message.ChatRepositorySource
import com.nortanor.cloud.data.repository.message.FriendRepositorySource
import com.nortanor.cloud.data.repository.message.GroupRepositorySource
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltViewModel
class ChatRecordVM @Inject constructor(
    private val mRepository: GroupRepositorySource,
    private val friendRepository: FriendRepositorySource,
    private val chatRepository: ChatRepositorySource,
) : ViewModel() {
    /**
     * Mixes HeaderBean items with friend, GroupInfo and ChatInfo results, so observers must branch
     * on each item's type.
     */
    val listLiveData: MutableLiveData<List<Any>> by lazy {
        MutableLiveData()
    }
    val chatListLiveData: MutableLiveData<List<ChatInfo>> by lazy {
        MutableLiveData()
    }

    fun selectFriendListByFriendIdDisplyName(seek: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val list = mutableListOf<Any>()
            // The same keyword is passed for both the friend id and the remarks, so a hit on
            // either field matches.
            val listFriend = friendRepository.selectFriendListByFriendIdRemarks(seek, seek)
            if (!listFriend.isNullOrEmpty()) {
                list.add(HeaderBean("联系人"))
                list.addAll(listFriend)
            }
            val listGroup = mRepository.selectGroupByUidList(seek)
            if (!listGroup.isNullOrEmpty()) {
                val groupList = mutableListOf<GroupInfo>()
                listGroup.forEach {
                    // A name hit keeps the group without parsing its members. The substring test
                    // on the raw JSON can pass on field text alone, so the parsed uid and
                    // groupNickName decide the match.
                    if (it.name.contains(seek)) {
                        groupList.add(it)
                    } else if (it.userList.contains(seek)) {
                        // Only parse the member list when its raw JSON mentions the keyword
                        val userList: List<GroupUserBean> = GsonUtils.fromJson(
                            it.userList,
                            object : TypeToken<List<GroupUserBean>>() {}.type
                        )
                        // Keeps the group as soon as any one member matches. For example, seek
                        // "li" keeps a group whose member nickname is "Lily".
                        if (userList.firstOrNull {
                                it.uid.contains(seek) || it.groupNickName.contains(seek)
                            } != null) {
                            groupList.add(it)
                        }
                    }
                }
                if (groupList.isNotEmpty()) {
                    list.add(HeaderBean("群聊"))
                    list.addAll(groupList)
                }
            }
            // The record query reads no name: a group's row is titled with the stored group's name (else
            // its conversation row's), a one-to-one row with the stored friend's remarks and name.
            val listChat = chatRepository.selectChatListByKeyContent(seek).map {
                // A groupId of 0 marks a one-to-one record. The second group lookup keys
                // selectNewChat by the id as a string, and name ends up null if neither lookup
                // finds a row.
                if (it.groupId != 0) it.copy(name = mRepository.selectGroupByGid(it.groupId)?.name ?: chatRepository.selectNewChat("${it.groupId}")?.groupName)
                else friendRepository.selectFriendByKey(it.friendId)?.let { f -> it.copy(remarks = f.remarks, name = f.name) } ?: it
            }
            if(!listChat.isNullOrEmpty()) {
                list.add(HeaderBean("聊天记录"))
                list.addAll(listChat)
            }
            // Posted even when empty, so observers replace any earlier results.
            listLiveData.postValue(list)
        }
    }
    /**
     * Posts the repository's records unchanged, with no headers and no name filling.
     */
    fun selectChatListByKey(key: String, seek: String) {
        viewModelScope.launch(Dispatchers.IO) {
            chatListLiveData.postValue(chatRepository.selectChatListByKey(key, seek))
        }
    }
}
