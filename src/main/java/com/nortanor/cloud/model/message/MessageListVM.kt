package com.nortanor.cloud.model.message

import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.blankj.utilcode.util.FileUtils
import com.blankj.utilcode.util.LogUtils
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.data.message.ImAvatarInfo
import com.nortanor.cloud.data.message.MessageNewChatInfo
import com.nortanor.cloud.data.repository.message.ChatRepositorySource
import com.nortanor.cloud.data.repository.message.FriendRepositorySource
import com.nortanor.cloud.data.repository.message.GroupRepositorySource
import com.nortanor.cloud.data.repository.message.ImAvatarRepositorySource
import com.nortanor.cloud.di.message.ImHttpUtils
import com.nortanor.cloud.di.message.RxHttpLoader
import com.nortanor.cloud.service.MessageUrl

import java.io.File

import javax.inject.Inject

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

@HiltViewModel
class MessageListVM @Inject constructor(
    private val mRepository: ChatRepositorySource,
   val  mImAvatarRepository: ImAvatarRepositorySource,
    private val mGroupRepository: GroupRepositorySource,
    private val mFriendRepository: FriendRepositorySource
) : ViewModel() {

    companion object {
        const val TAG="PersonalVM"
    }

    ///获取聊天记录
    val chatRecordListLiveData: MutableLiveData<List<MessageNewChatInfo>> by lazy { MutableLiveData<List<MessageNewChatInfo>>() }

    ///返回数据
    val deleteLiveData  by  lazy { MutableLiveData<Int>() }


    val newChatSumLiveData  by  lazy { MutableLiveData<Int>() }


    fun selectNewChatRecord() {
        viewModelScope.launch(Dispatchers.IO) {
            val mlist=mRepository.selectNewChatRecord()
            // The rows hold only the conversation: the stored group's and friend's fields are filled here.
            mlist.forEach { item ->
                if (item.groupId != 0) mGroupRepository.selectGroupByGid(item.groupId)?.let { item.name = it.name; item.userList = it.userList; item.isGAdmin = it.isAdmin }
                else mFriendRepository.selectFriendByKey(item.primaryKey)?.let { item.fremarks = it.remarks; item.fname = it.name; item.favatar = it.avatar }
            }
             chatRecordListLiveData.postValue(mlist)
        }

    }

    fun  updateNewChatByNumAt(key:String){
        viewModelScope.launch(Dispatchers.IO) {
            // Opening a conversation clears its unread count and @ mark (the DAO's updateNewChatByNumAt sets at = 1).
            val state=mRepository.selectNewChat(key)?.let { it.count = 0; it.at = 0; mRepository.insertNewChat(it).toInt() } ?: 0
            deleteLiveData.postValue(state)
        }
    }


    fun deleteNewChatRecord(key:String) {
        viewModelScope.launch(Dispatchers.IO) {
            val state=mRepository.deleteNewChatRecord(key)
            deleteLiveData.postValue(state)
        }
    }

    fun deleteSystemChatAll(){
        viewModelScope.launch(Dispatchers.IO) {
            val state=mRepository.deleteSystemChatAll()
            deleteLiveData.postValue(state)
        }
    }


    fun selectNewChatSum(){
        viewModelScope.launch(Dispatchers.IO) {
            val num=mRepository.selectNewChatSum()
            newChatSumLiveData.postValue(num)
        }
    }

    fun updateNewChatNumClean(){
        viewModelScope.launch(Dispatchers.IO) {
            val state=mRepository.updateNewChatNumClean()
            deleteLiveData.postValue(state)
        }
    }


    fun  saveImAuthorization(){
        viewModelScope.launch (Dispatchers.IO){
            // The uploads started below read ImHttpUtils.imAuthorization for their header.
            ImHttpUtils.saveImAuthorization()
            val list=mImAvatarRepository.selectImAvatarListBytype(arrayOf("0","1"))
           if (!list.isNullOrEmpty()){
               for(item in list ){
                   // Type 0 is a local avatar still to upload. Type 1 already has a remote path
                   // and is only re-announced.
                   if(item.type==0){
                       getUpdateAvatar(item.storagePath,item.avatarUrl)
                   }else if (item.type==1){
                       MessageUrl.getUpdateAvatar(item.remotePath)
                   }
               }
           }
        }
    }

    fun  getUpdateAvatar(localPath: String,avatarUrl:String){
        viewModelScope.launch(Dispatchers.IO){
            val file = File(localPath)
            val fileName = FileUtils.getFileName(file)
            val imFilesDavUri = ImHttpUtils.getImFilesDavUri(fileName)
            val headers = mutableMapOf<String, String>()
            headers["Authorization"] =ImHttpUtils.imAuthorization
            RxHttpLoader.putBody(imFilesDavUri, headers, file)
                .onSuccess {
                    LogUtils.w(TAG,"上传头像成功：${it}")
                    // Saved as type 1 with the uploaded file name as remotePath, so the next
                    // saveImAuthorization announces it without uploading again.
                    insertImAvatar(localPath, avatarUrl, fileName,1){
                        MessageUrl.getUpdateAvatar(fileName)
                    }
                }
                .onFailure {
                    // The record stays as it was, so a later saveImAuthorization tries this upload
                    // again.
                    ImHttpUtils.saveToken()
                    LogUtils.w(TAG,"上传头像失败：${it}")
                }
        }
    }
    fun insertImAvatar(localPath: String,avatarUrl:String, remotePath: String, type: Int,block:()->Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val info= ImAvatarInfo(CloudApplication.loginPhone,localPath,remotePath,
                        avatarUrl,type)
            mImAvatarRepository.insertImAvatar(info)
            // Runs only after the insert returns, in the same coroutine.
            block.invoke()
        }
    }

    fun getFriendMessage(friendId: String) {
        MessageUrl.getFriendMessage(friendId)
    }

    fun getGroupMessage(groupId: Int) {
        MessageUrl.getGroupMessage(groupId)
    }

    fun deleteSystemList(primaryKey: String) {
        viewModelScope.launch(Dispatchers.IO) {
            val systemMessageList = mRepository.selectSystemChatList()
            if (!systemMessageList.isNullOrEmpty()) {
                val msgIdList = systemMessageList.map { it.msgId }
                var list = ""
                msgIdList.forEach {
                    list += "$it,"
                }
                // Drops the trailing comma, so msg ids 5 and 7 become "5,7," and then "5,7". This
                // line is only reached with a non-empty list, so the string holds at least one
                // comma.
                list = list.substring(0, list.length - 1)
                // The server is notified before anything is deleted locally. With no system
                // messages, nothing is sent or deleted.
                MessageUrl.messageCallback(list)
                // Both calls below start their own IO coroutines, so they may finish in either
                // order. Each posts to deleteLiveData, and since postValue keeps only the latest
                // pending value, an observer may see one result or two.
                deleteSystemChatAll()
                deleteNewChatRecord(primaryKey)
            }
        }
    }


    /**
     * 获取系统消息列表
     * */
    fun getNewMessageList() {
        MessageUrl.getSystemMessageList()
    }


    /**
     * 删除群聊或好友的消息
     * */
    fun deleteMessage(groupId: Int = 0, friendId: String = ""){
        MessageUrl.deleteMessage(groupId,friendId)
    }

}
