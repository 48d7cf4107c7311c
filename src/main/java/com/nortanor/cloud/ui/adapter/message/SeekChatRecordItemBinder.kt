package com.nortanor.cloud.ui.adapter.message

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.nortanor.cloud.R
import com.nortanor.cloud.data.message.ChatInfo
import com.nortanor.cloud.databinding.ItemSeekChatRecordingBinding
import com.nortanor.cloud.ui.message.MessageChatActivity
import com.nortanor.cloud.utils.GlideEngine

/**
 * Binds one chat-record search result and highlights the search keyword in the message text.
 */
class SeekChatRecordItemBinder : QuickViewBindingItemBinder<ChatInfo, ItemSeekChatRecordingBinding>(){

    /**
     * The search keyword used by textHighlight. Set it before rows are bound.
     */
    var checkText : String = ""

    override fun convert(
        holder: BinderVBHolder<ItemSeekChatRecordingBinding>,
        data: ChatInfo
    ) {
        val binding = holder.viewBinding
        binding.tvTime.text = data.createTime
        textHighlight(binding.tvMsgContext,data.content?:"")
        val nickName:String
        // The title falls back to senderId when nickName is null or empty.
        if (data.nickName.isNullOrEmpty()){
            nickName=data.senderId
        }else{
            nickName=data.nickName?:data.senderId
        }
        binding.tvMsgTitle.text = nickName
        GlideEngine.avatarHead(context, binding.ivHead, nickName, data.avatar)
    }

    override fun onCreateViewBinding(
        layoutInflater: LayoutInflater,
        parent: ViewGroup,
        viewType: Int,
    ): ItemSeekChatRecordingBinding {
        return ItemSeekChatRecordingBinding.inflate(layoutInflater, parent, false)
    }

    override fun onClick(
        holder: BinderVBHolder<ItemSeekChatRecordingBinding>,
        view: View,
        data: ChatInfo,
        position: Int,
    ) {
        // Opens the conversation at this record. The chat's seek query compares the stored
        // timestamp (ms) and returns strictly older rows, so the record's timestamp + 1 is passed.
        MessageChatActivity.start(context,data.groupId,data.friendId,(data.timestamp + 1).toString())
    }

    fun textHighlight(mTextView: TextView, s: String) {
        // Matching ignores case char by char on the original text, without locale-specific
        // rules, so the indices stay valid for s.
        // Only the first occurrence is highlighted.
        val indexOf = s.indexOf(checkText, ignoreCase = true)
        // For example, content "Hello World" with keyword "world" gives index 6 and end 11.
        val end = indexOf + checkText.length
        val redCS = ForegroundColorSpan(ContextCompat.getColor(context, R.color.text_5187ee))
        val ss = SpannableStringBuilder(s)
        if (indexOf > -1) {
            if (indexOf == 0) {
                ss.setSpan(redCS, indexOf, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            } else {
                ss.setSpan(redCS, indexOf, end , Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        mTextView.text = ss
    }
}
