package com.nortanor.cloud.ui.adapter.message

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.mcxtzhang.swipemenulib.SwipeMenuLayout
import com.nortanor.cloud.CloudApplication
import com.nortanor.cloud.R
import com.nortanor.cloud.data.message.MessageNewChatInfo
import com.nortanor.cloud.databinding.ItemMessageBinding
import com.nortanor.cloud.ui.adapter.BaseViewBindingHolder
import com.nortanor.cloud.utils.DateUtils
import com.nortanor.cloud.utils.GlideEngine
import io.github.rockerhieu.emojicon.audiorecorder.emj.face.FaceManager

/**
 * Binds one conversation row. A row whose primaryKey is "getSystemMessageList" is the
 * system-notice entry. Any other row is a group chat or a one-to-one chat.
 */
class MessageListAdapter :
    BaseQuickAdapter<MessageNewChatInfo, BaseViewBindingHolder<ItemMessageBinding>>(R.layout.item_message) {

    /**
     * The first argument is 1 for a tap on the row and 0 for the delete button. The
     * SwipeMenuLayout is passed so the caller can close the swipe menu.
     */
    private var onClickDeleteListener: ((Int, MessageNewChatInfo, SwipeMenuLayout) -> Unit)? = null

    /**
     * The binding is created once per holder here and reused by every later convert call.
     */
    override fun onItemViewHolderCreated(viewHolder: BaseViewBindingHolder<ItemMessageBinding>, viewType: Int) {
        val binding: ItemMessageBinding = ItemMessageBinding.bind(viewHolder.itemView)
        viewHolder.setViewBinding(binding)
    }

    override fun convert(
        holder: BaseViewBindingHolder<ItemMessageBinding>,
        item: MessageNewChatInfo
    ) {
        val viewBinding: ItemMessageBinding = holder.viewBinding
        // The system entry uses a fixed icon. Its error and @ markers are hidden because a
        // recycled view may still show them from a chat row.
        if (item.primaryKey == "getSystemMessageList"){
            val integer = R.mipmap.ic_news_system
            GlideEngine.ImageRound(context, integer, viewBinding.ivHead)
            viewBinding.tvMsgTitle.text = item.title
            viewBinding.tvMsgContext.text = item.content
            numOrClose(viewBinding,item.disturb,item.count)
            viewBinding.tvTime.text = DateUtils.CalculateTime(item.createTime)
            viewBinding.ivMsgError.visibility = View.GONE
            viewBinding.tvMsgAite.visibility = View.GONE
        }else{
            // A non-zero groupId marks a group chat. Zero means a one-to-one chat with friendId.
            if (item.groupId != 0) {
                // The title falls back from name to nGroupName to "群聊".
                val nickName:String?
                if (item.name.isNullOrEmpty()){
                    if (item.nGroupName.isNullOrEmpty()){
                        nickName="群聊"
                    }else{
                        nickName=item.nGroupName
                    }
                }else{
                    nickName=item.name
                }

                viewBinding.tvMsgTitle.text = nickName
                GlideEngine.groupHead(
                    context,
                    item.userList,
                    viewBinding.ivHead,
                    nickName?: "",
                    item.groupId
                )
                viewBinding.tvMsgAite.visibility = if (item.at == 0) { View.GONE } else { View.VISIBLE }

                // fileType values 1 to 4 show a placeholder. Any other value shows the message
                // text itself.
                var msgType="[文件]"
                if (item.fileType==1){
                    msgType="[图片]"
                }else if (item.fileType==2){
                    msgType="[语音]"
                }else if (item.fileType==3){
                    msgType="[视频]"
                }else if (item.fileType==4){
                    msgType="[文件]"
                }else{
                    msgType="${item.content}"
                }

                // The sender label falls back from fremarks to fname to nNickName to senderId.
                val msgNickname:String?
                if (item.fremarks.isNullOrEmpty()){
                    if (item.fname.isNullOrEmpty()){
                        if (item.nNickName.isNullOrEmpty()){
                            msgNickname=item.senderId
                        }else{
                            msgNickname=item.nNickName
                        }
                    }else{
                        msgNickname=item.fname
                    }
                }else{
                    msgNickname=item.fremarks
                }
                val msg:String
                // Messages sent by the current user get no prefix. Other senders get a "name:"
                // prefix only when type is 2, e.g. "Tom:[图片]".
                if (item.senderId== CloudApplication.boxUserId){
                    msg="${msgType}"
                }else{
                    if (item.type==2){
                        msg="${msgNickname}:${msgType}"
                    }else{
                        msg="${msgType}"
                    }
                }
                viewBinding.tvMsgContext.text="${msg}"
                // The preview is passed to the emoji handler after the plain text is set.
                FaceManager.handlerEmojiText(context,viewBinding.tvMsgContext,msg,true)
            } else {
                // The one-to-one title falls back from fremarks to fname to nNickName to friendId.
                val nickname:String?
                if (item.fremarks.isNullOrEmpty()){
                    if (item.fname.isNullOrEmpty()){
                        if (item.nNickName.isNullOrEmpty()){
                            nickname=item.friendId
                        }else{
                            nickname=item.nNickName
                        }
                    }else{
                        nickname=item.fname
                    }
                }else{
                    nickname=item.fremarks
                }

                viewBinding.tvMsgTitle.text = nickname
                GlideEngine.avatarHead(
                    context,
                    viewBinding.ivHead,
                    nickname?: "", item.favatar
                )
                viewBinding.tvMsgAite.visibility = View.GONE
                if (item.fileType==0){
                    viewBinding.tvMsgContext.text = item.content
                } else if (item.fileType==1){
                    viewBinding.tvMsgContext.text = "[图片]"
                }else if (item.fileType==2){
                    viewBinding.tvMsgContext.text = "[语音]"
                }else if (item.fileType==3){
                    viewBinding.tvMsgContext.text = "[视频]"
                }else if (item.fileType ==4){
                    viewBinding.tvMsgContext.text = "[文件]"
                }
                FaceManager.handlerEmojiText(context,viewBinding.tvMsgContext,item.content,true)
            }
            // Badge, send-error icon and time are set for both chat kinds.
            numOrClose(viewBinding,item.disturb,item.count)
            // Only sendStatus 2 shows the failed-send icon.
            viewBinding.ivMsgError.visibility= if(item.sendStatus==2){ View.VISIBLE } else { View.GONE }
            viewBinding.tvTime.text = DateUtils.CalculateTime(item.createTime)
        }

        // Listeners are rebound on every bind so they capture the row's current item.
        viewBinding.rlMessage.setOnClickListener {
            onClickDeleteListener?.invoke(1, item, viewBinding.smlView)
        }

        viewBinding.tvDelete.setOnClickListener {
            onClickDeleteListener?.invoke(0, item, viewBinding.smlView)
        }
    }

    /**
     * 免打扰时显示关闭图标，否则显示未读数量
     */
    private fun numOrClose(viewBinding:ItemMessageBinding,dusturb:Int,num:Int){
        // With do-not-disturb on (1), the mute icon and tvDisturb replace the count. For example,
        // disturb 1 with 5 unread shows tvDisturb, while disturb 0 with 5 unread shows "5". A
        // count of 0 or less shows no badge in either mode.
        if (dusturb==1){
            viewBinding.ivClose.visibility = View.VISIBLE
            viewBinding.tvNumber.visibility = View.GONE
            if (num>0){
                viewBinding.tvDisturb.visibility = View.VISIBLE
            }else{
                viewBinding.tvDisturb.visibility = View.GONE
            }
        }else{
            viewBinding.ivClose.visibility = View.GONE
            viewBinding.tvDisturb.visibility = View.GONE
            if (num>0){
                viewBinding.tvNumber.visibility = View.VISIBLE
                viewBinding.tvNumber.text="${num}"
            }else{
                viewBinding.tvNumber.visibility = View.GONE
            }
        }
    }

    /**
     * Replaces any listener set earlier; only one is kept.
     */
    fun setOnClickDeleteListener(block: (Int, MessageNewChatInfo, SwipeMenuLayout) -> Unit) {
        onClickDeleteListener = block
    }
}
