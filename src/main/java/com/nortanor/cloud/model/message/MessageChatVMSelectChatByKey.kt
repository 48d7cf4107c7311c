package com.nortanor.cloud.model.message

import com.nortanor.cloud.data.message.MessageChatInfo
import com.nortanor.cloud.data.repository.message.ChatRepositorySource

/**
 * Loads up to size chats matching key and posts them; type 0 is the first page or seek, 1
 * refreshes, any other value loads more.
 */
internal class MessageChatVMSelectChatByKey(
    private val type: Int,
    private val createTime:String,
    private val vm: MessageChatVM,
    private val key: String,
    private val size: Int
) : suspend () -> Unit {

    override suspend fun invoke() {
        vm.apply {
            val temp = mutableListOf<MessageChatInfo>()
            when (type) {
                0 -> {
                    // Without a createTime there is nothing to seek from, so load the first page
                    if(!createTime.isNullOrEmpty()){
                        temp.addAll(
                            mRepository.selectChatListByKeySeek(
                                key,
                                createTime,
                                size
                            )
                        )
                    }else{
                        temp.addAll(mRepository.selectChatListByKey(key, size))
                    }
                }
                1 -> {
                    // createTime may be empty here; unlike type 0 it is passed through unchecked.
                    temp.addAll(
                        mRepository.selectChatListByKeyRefresh(
                            key,
                            createTime,
                            size
                        )
                    )
                }
                else ->temp.addAll(
                    mRepository.selectChatListByKeyLoadMore(
                        key,
                        createTime,
                        size
                    )
                )
            }
            // postValue allows posting from a background coroutine; an empty list is still posted,
            // so observers always get a result.
            // The queries give newest first; the chat lists oldest first (its newest is the last item).
            chatInfoListLiveData.postValue(temp.asReversed())
        }
    }
}
