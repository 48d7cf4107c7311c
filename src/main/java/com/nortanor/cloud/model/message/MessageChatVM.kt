/*
 * A Hilt view model for a chat screen. It reads and writes chat rows, chat summary rows, friends
 * and groups through injected repositories, mostly in viewModelScope coroutines on Dispatchers.IO,
 * and hands results to the screen through LiveData fields. Server requests go straight to
 * MessageUrl with no coroutine or local write. Sending goes through insertChat, which passes the
 * chat and this view model to a package-level insertChat function. Box user lookup reads and fills
 * shared state on CloudApplication (boxUserInfo, isCanLoginBox, boxUserId).
 */
package com.nortanor.cloud.model.message

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.GsonUtils
import com.blankj.utilcode.util.LogUtils
import com.google.gson.reflect.TypeToken
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.BoxUserInfo
import com.nortanor.cloud.data.CloudDiskInfo
import com.nortanor.cloud.data.message.ChatInfo
import com.nortanor.cloud.data.message.GroupUserBean
import com.nortanor.cloud.data.message.MessageChatInfo
import com.nortanor.cloud.data.message.MessageModeInfo
import com.nortanor.cloud.data.message.MessageNewChatInfo
import com.nortanor.cloud.data.repository.PersonalRepositorySource
import com.nortanor.cloud.data.repository.message.ChatRepositorySource
import com.nortanor.cloud.data.repository.message.FriendRepositorySource
import com.nortanor.cloud.data.repository.message.GroupRepositorySource
import com.nortanor.cloud.data.repository.message.ModeRepositorySource
import com.nortanor.cloud.data.repository.message.UploadDownloadRepositorySource
import com.nortanor.cloud.event.LiveEventConfig
import com.nortanor.cloud.service.MessageUrl
import com.nortanor.cloud.utils.DateUtils
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The m-prefixed repositories are internal rather than private, so other code in this module can
 * reach them. The class passes itself as vm to package-level helpers for inserting and selecting
 * chats.
 */
@HiltViewModel
class MessageChatVM @Inject constructor(
    internal val mRepository: ChatRepositorySource,
    internal val mFriendRepository: FriendRepositorySource,
    internal val mGroupRepository: GroupRepositorySource,
    private val uploadDownloadRepository: UploadDownloadRepositorySource,
    private val personalRepository: PersonalRepositorySource,
    private val modeRepository: ModeRepositorySource
) : ViewModel() {

    companion object {
        private const val TAG = "MessageChatVM"
    }

    /**
     * Each LiveData is built on first access. Coroutines on IO write with postValue, so observers
     * get values on the main thread, and posts made close together can collapse to the last one.
     */
    val chatInfoListLiveData: MutableLiveData<List<MessageChatInfo>> by lazy { MutableLiveData() }
    /**
     * Carries the list position given to updateChatVoiceType, not the voice type itself.
     */
    val chatvoiceTypeLiveData: MutableLiveData<Int> by lazy { MutableLiveData() }
    val chatSendListLiveData: MutableLiveData<ChatInfo> by lazy { MutableLiveData() }
    val forwardChatLiveData: MutableLiveData<ChatInfo> by lazy { MutableLiveData() }
    val forwardLiveData: MutableLiveData<MessageChatInfo> by lazy { MutableLiveData() }
    val nickNameLiveData: MutableLiveData<MessageChatInfo> by lazy { MutableLiveData() }
    val groupUserListLiveData: MutableLiveData<List<GroupUserBean>> by lazy { MutableLiveData() }
    val chatRecordListLiveData: MutableLiveData<List<MessageNewChatInfo>> by lazy { MutableLiveData() }
    /**
     * boxUserInfoData and cloudDiskInfoData are set with value, because their coroutines run on
     * viewModelScope's main dispatcher.
     */
    val boxUserInfoData: MutableLiveData<BoxUserInfo> by lazy { MutableLiveData<BoxUserInfo>() }
    val cloudDiskInfoData: MutableLiveData<CloudDiskInfo> by lazy { MutableLiveData<CloudDiskInfo>() }
    val titleData: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    /**
     * Starts as "" and then receives the msgId whose send status was updated.
     */
    val sendStatusLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>("") }
    /**
     * Starts empty (a first value would close the chat as soon as it observes). deleteChatByKey posts "" whether or not
     * anything was deleted, so this is only a "done" signal.
     */
    val destroyLiveData: MutableLiveData<String> by lazy { MutableLiveData<String>() }
    val modeLiveData: MutableLiveData<MessageModeInfo> by lazy { MutableLiveData<MessageModeInfo>() }


    /**
     * Posts nothing. If no summary row exists for key, the safe call skips the reset.
     */
    fun updateNewChatNum(key: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // The open chat is read: its unread count goes back to 0 (the DAO's updateNewChatNum adds 1,
            // which counted every message read here as unread).
            mRepository.selectNewChat(key)?.let { it.count = 0; it.at = 0; mRepository.insertNewChat(it) }
        }
    }

    fun selectNewChatForward(key: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // Whatever the repository returns, including an empty list, is posted as is.
            chatRecordListLiveData.postValue(mRepository.selectNewChatForward(key))
        }

    }


    /**
     * Like the other MessageUrl wrappers, this returns at once and stores nothing locally.
     */
    fun getFriendMessage(senderId: String) {
        MessageUrl.getFriendMessage(senderId)
    }

    fun sendUserMessage(
        uid: String,
        content: String?,
        file: String,
        fileType: Int,
        fileId: String,
        msgId: String
    ) {
        MessageUrl.sendUserMessage(
            uid,
            content,
            file,
            fileType,
            fileId,
            msgId
        )
    }


    fun sendGroupMessage(
        groupId: Int,
        content: String?,
        file: String,
        fileType: Int,
        fileId: String,
        msgId: String,
        atList: String? = "",
    ) {
        // The seventh argument is always sent as "". atList is "" unless the caller gives one.
        MessageUrl.sendGroupMessage(
            groupId,
            content,
            file,
            fileType,
            fileId,
            msgId,
            "",
            atList
        )
    }

    fun getGroupMessage(groupId: Int) {
        MessageUrl.getGroupMessage(groupId = groupId)
    }

    /**
     * A groupId of 0 is sent when the caller passes only senderId.
     */
    fun readMessage(senderId: String, groupId: Int = 0) {
        MessageUrl.readMessage(senderId, groupId)
    }

    /**
     * Launches on IO and returns before the insert finishes. The chat, this view model and
     * isFroward are passed on to insertChatJob.
     */
    fun insertChat(chatInfo: ChatInfo, isFroward: Boolean = false, isRepeat: Boolean = false) {
        viewModelScope.launch(Dispatchers.IO) {
            insertChatJob(chatInfo, this@MessageChatVM, isFroward)
        }
    }

    private suspend fun insertChatJob(chatInfo: ChatInfo, vm: MessageChatVM, isForward: Boolean) =
        com.nortanor.cloud.model.message.insertChat(chatInfo, vm, isForward)

    /**
     * Sending goes through insertChat: the stored chat is posted to chatSendListLiveData, whose
     * observer makes the send call.
     */
    fun sendMessage(chatInfo: ChatInfo, isFroward: Boolean) {
        insertChat(chatInfo, isFroward)
    }

    fun insertChatSystem(
        chatInfo: ChatInfo
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            // Only a positive result from the insert posts the chat to the EVENT_CHAT_SYSTEM bus
            // and to chatSendListLiveData, so a failed insert notifies no one.
            val rid = mRepository.insertChat(chatInfo)
            if (rid > 0) {
                LiveEventConfig.post(LiveEventConfig.EVENT_CHAT_SYSTEM, chatInfo)
                chatSendListLiveData.postValue(chatInfo)
            }
        }
    }


    fun updateChatVoiceType(key: String, voiceType: Int, position: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            // The position is posted only when the update count is positive, so the screen redraws
            // a row only when storage actually changed.
            val updateRId = mRepository.updateChatVoiceType(key, voiceType)
            if (updateRId > 0) {
                LogUtils.e("发送id$updateRId")
                chatvoiceTypeLiveData.postValue(position)
            }
        }
    }


    fun deleteChatByChat(msgId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val updateRId = mRepository.deleteChatByChat(msgId)
            if (updateRId > 0) {
                LogUtils.e("发送id$updateRId")
            }
        }
    }


    /**
     * Deletes the message, then fetches one remaining chat stored under the group id as a string
     * key (groupId 12 gives "12"). If one exists, its content, fileType and createTime go into the
     * summary row under its primaryKey. Otherwise the summary keeps the deleted message.
     */
    fun frowardChatByChat(info: ChatInfo) {
        viewModelScope.launch(Dispatchers.IO) {
            val updateRId = mRepository.deleteChatByChat(info.msgId)
            val infoList = mRepository.selectChatListByKey("${info.groupId}", 1)
            if (!infoList.isNullOrEmpty()) {
                LogUtils.e("发送id$updateRId")
                mRepository.updateNewChatContentTime(
                    infoList[0].primaryKey,
                    infoList[0].content ?: "",
                    infoList[0].fileType,
                    infoList[0].createTime ?: ""
                )
            }

        }
    }

    fun updateNewChatContent(chatInfo: MessageChatInfo) {
        viewModelScope.launch(Dispatchers.IO) {
            // Null content or createTime is stored as "".
            mRepository.updateNewChatContent(
                chatInfo.primaryKey,
                chatInfo.content ?: "",
                chatInfo.createTime ?: "",
                chatInfo.fileType,
                chatInfo.sendStatus
            )
        }
    }

    fun deleteNewChatRecord(key: String) {
        viewModelScope.launch(Dispatchers.IO) {
            mRepository.deleteNewChatRecord(key)
        }
    }

    /**
     * Deletes chats under key with flag 1. If any rows went, it looks for a remaining chat with
     * flag 0 and copies its fields into the summary. A null createTime falls back to the current
     * time in Y_M_D_H_M_S. When no chat remains, the summary content is cleared to "" with 0.
     */
    fun deleteChatByKey(key: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val updateRId = mRepository.deleteChatByKey(key, 1)
            if (updateRId > 0) {
                val chatInfo = mRepository.selectChatIsDestroyListByKey(key, 0)
                if (chatInfo != null) {
                    mRepository.updateNewChatIsDestroy(
                        key,
                        chatInfo.content ?: "",
                        chatInfo.fileType,
                        chatInfo.createTime ?: DateUtils.getCurDate(DateUtils.Y_M_D_H_M_S),
                        chatInfo.senderId,
                        chatInfo.sendStatus,
                        chatInfo.groupName ?: "",
                        chatInfo.nickName ?: "",
                        chatInfo.timestamp
                    )
                } else {
                    mRepository.updateNewChatContent(
                        key,
                        "",
                        0
                    )
                }

                destroyLiveData.postValue("")
            } else {
                destroyLiveData.postValue("")
            }
        }

    }

    /**
     * createTime defaults to "" and is passed on unchanged with type, key and size to the
     * package-level selector.
     */
    fun selectChatByKey(type: Int, key: String, size: Int, createTime: String = "") {
        viewModelScope.launch(Dispatchers.IO) {
            selectChatByKeyJob(type, createTime, this@MessageChatVM, key, size)
        }
    }

    private suspend fun selectChatByKeyJob(type: Int, createTime: String, vm: MessageChatVM, key: String, size: Int) =
        MessageChatVMSelectChatByKey(type, createTime, vm, key, size)()

    fun startUploadFile(list: List<ChatInfo>) {
        viewModelScope.launch(Dispatchers.IO) {
            uploadDownloadRepository.startUploadFile(list)
        }
    }

    fun startDownload(info: ChatInfo) {
        viewModelScope.launch(Dispatchers.IO) {
            uploadDownloadRepository.startDownload(info)
        }
    }

    /**
     * Tries three sources in order and stops at the first hit: the in-memory
     * CloudApplication.boxUserInfo, the repository's stored info, then a box login when
     * isCanLoginBox allows it. If login is not allowed, or the login leaves boxUserInfo null,
     * nothing is posted.
     */
    fun getLocalBoxUserInfo() {
        viewModelScope.launch {
            CloudApplication.boxUserInfo?.let {
                boxUserInfoData.value = it
                return@launch
            }
            val localBoxUserInfo = personalRepository.getBoxUserInfo()
            localBoxUserInfo?.let {
                boxUserInfoData.value = it
                return@launch
            }
            if (!CloudApplication.isCanLoginBox) {
                return@launch
            }
            // withContext suspends until the login on IO returns, so the check below reads what
            // the login stored.
            withContext(Dispatchers.IO) {
                loadBoxUserInfoOnIo()
            }
            CloudApplication.boxUserInfo?.let {
                boxUserInfoData.value = it
                return@launch
            }
        }
    }

    /**
     * Logging in the box client loads the box user info into CloudApplication.
     */
    private suspend fun loadBoxUserInfoOnIo() {
        getLocalBoxUserClient()
    }

    fun getLocalCloudDiskInfo() {
        viewModelScope.launch {
            // Posts only a non-null stored disk info. A null result leaves cloudDiskInfoData as it
            // was.
            val localCloudDiskInfo = personalRepository.getCloudDiskInfo()
            localCloudDiskInfo?.let {
                cloudDiskInfoData.value = it
                return@launch
            }
        }
    }


    fun saveImAuthorization() {
        // Runs runSaveImAuthorization on IO and posts nothing.
        viewModelScope.launch(Dispatchers.IO) {
            saveImAuthorizationJob()
        }
    }

    private suspend fun saveImAuthorizationJob() = runSaveImAuthorization()

    fun updateGroupNameByGid(groupId: Int, name: String) {
        // The local rename happens before the server request for fresh group info.
        viewModelScope.launch(Dispatchers.IO) {
            mGroupRepository.updateGroupNameByGid(groupId, name)
            getGroupInfo(groupId)
        }
    }

    fun selectFriendGroupByKey(key: String, groupId: Int = 0) {
        viewModelScope.launch(Dispatchers.IO) {
            selectFriendGroupByKeyJob(groupId, this@MessageChatVM, key)
        }
    }

    private suspend fun selectFriendGroupByKeyJob(groupId: Int, vm: MessageChatVM, key: String) =
        MessageChatVMSelectFriendGroupByKey(groupId, vm, key)()


    fun getFriendList() {
        MessageUrl.getFriendList()
    }

    fun getGroupList() {
        MessageUrl.getGroupList()
    }

    fun getGroupInfo(groupId: Int) {
        MessageUrl.getGroupInfo(groupId)
    }

    fun getFriend(friendId: String) {
        MessageUrl.getFriend(friendId)
    }

    /**
     * The message row and the friend's summary row are both updated, the summary whatever the
     * message update returns. Only a positive message update posts msgId to sendStatusLiveData.
     */
    fun updateChatSendStatusByKey(msgId: String, newSendStatus: Int, friendId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val updateId = mRepository.updateChatSendStatusByKey(msgId, newSendStatus)
            mRepository.updateNewChatSendStutasByKey(friendId, newSendStatus)
            if (updateId > 0) {
                sendStatusLiveData.postValue(msgId)
            }
        }
    }

    fun updateNewChatTitle(key: String, title: String) {
        viewModelScope.launch(Dispatchers.IO) {
            mRepository.updateNewChatTitle(key, title)
        }
    }


    fun deleteGroupByGroupId(groupId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            mGroupRepository.deleteGroupByGid(groupId)
        }
    }


    /**
     * Looks up the local friend record by info.senderId and copies its remarks and name into info.
     * The avatar is replaced only when it differs. info is posted whether or not a friend was
     * found, and is changed in place.
     */
    fun chatName(
        info: MessageChatInfo,
        list: List<MessageChatInfo>
    ) {
        viewModelScope.launch(Dispatchers.IO) {
            val friendInfo = mFriendRepository.selectFriendByKey(info.senderId)
            if (friendInfo != null) {
                info.fremarks = friendInfo.remarks
                info.fname = friendInfo.name
                if (info.favatar != friendInfo.avatar) {
                    info.favatar = friendInfo.avatar
                }
                nickNameLiveData.postValue(info)
            } else {
                nickNameLiveData.postValue(info)
            }
        }
    }


    fun selectChatByChatId(msgId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // A found ChatInfo is wrapped in MessageChatInfo for forwardLiveData. An unknown msgId
            // posts nothing.
            val chatInfo = mRepository.selectChatByChatId(msgId)
            if (chatInfo != null) {
                forwardLiveData.postValue(MessageChatInfo(chatInfo))
            }
        }


    }

    fun selectGroupByGid(groupId: Int) {
        viewModelScope.launch(Dispatchers.IO) {
            val groupInfo = mGroupRepository.selectGroupByGid(groupId)
            if (groupInfo != null) {
                // The group's userList is a JSON string parsed into GroupUserBean objects. A null
                // or empty result posts nothing, so observers keep the previous list.
                val userList = GsonUtils.fromJson<List<GroupUserBean>>(
                    groupInfo.userList,
                    object : TypeToken<List<GroupUserBean>>() {}.type
                )
                if (!userList.isNullOrEmpty()) {
                    groupUserListLiveData.postValue(userList)
                }
            }
        }
    }

    /**
     * Joins ids with commas and drops the trailing comma, e.g. ["a","b"] -> "a,b," -> "a,b". An
     * empty list sends nothing.
     */
    fun messageCallback(list: List<String>) {
        if (list.isEmpty()) return
        var msgIds = ""
        list.forEach {
            msgIds = msgIds + it + ","
        }
        // The early return guarantees at least one trailing comma here, so length - 1 is never
        // negative.
        msgIds = msgIds.substring(0, msgIds.length - 1)
        MessageUrl.messageCallback(msgIds)
    }

    /**
     * Same joining as messageCallback; an empty list sends nothing.
     */
    fun confirmMessage(list: List<String>) {
        if (list.isEmpty()) return
        var msgIds = ""
        list.forEach {
            msgIds = msgIds + it + ","
        }
        // Same trimming as messageCallback. The list is non-empty here, so one comma is always
        // removed.
        msgIds = msgIds.substring(0, msgIds.length - 1)
        MessageUrl.confirmMessage(msgIds)
    }

    fun selectMode() {
        viewModelScope.launch(Dispatchers.IO) {
            // Without a box user id there is no key for the mode lookup, so the coroutine ends.
            // modeLiveData is posted only when a mode row is found.
            val boxUserId = CloudApplication.boxUserId
            if (boxUserId.isNullOrEmpty()) {
                return@launch
            }
            val info = modeRepository.selectMode(boxUserId)
            if (info != null) {
                modeLiveData.postValue(info)
            }
        }
    }
}
