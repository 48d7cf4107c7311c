/*
 * Binds one friend search result to a row by highlighting the search text found in the friend id
 * and in the display title, then loading the avatar. The title is the first non-empty value among
 * remarks, name and friend id, worked out the same way in convert and in onClick. checkText is
 * shared state set from outside and read on every bind, so rows bound before a change keep their
 * old highlight until they are bound again. A tap opens MessageChatActivity with the friend id and
 * that title.
 */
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
import com.nortanor.cloud.data.message.FriendInfo
import com.nortanor.cloud.databinding.ItemSeekFriendBinding
import com.nortanor.cloud.ui.message.MessageChatActivity
import com.nortanor.cloud.utils.GlideEngine

class FriendItemBinder : QuickViewBindingItemBinder<FriendInfo, ItemSeekFriendBinding>() {
    /**
     * Search text whose first case-insensitive match is tinted in each bound row; an empty value
     * matches at index 0.
     */
    var checkText: String = ""

    /**
     * 与RecyclerView item绑定的数据
     *
     * @param holder         视图持有者
     * @param data           最新的数据
     */
    override fun convert(holder: BinderVBHolder<ItemSeekFriendBinding>, data: FriendInfo) {
        holder.viewBinding.apply {
            textHighlight(tvMsgContext, data.friendId)
            // Falls back from remarks to name to friendId, so a friend with empty remarks and name
            // "Ann" shows "Ann".
            val remarks = if (!data.remarks.isNullOrEmpty()) {
                data.remarks
            } else if (!data.name.isNullOrEmpty()) {
                data.name
            } else {
                data.friendId
            }
            textHighlight(tvMsgTitle, remarks ?: "")
            // The same fallback title is handed to the avatar loader along with the avatar value.
            GlideEngine.avatarHead(context, ivHead, remarks ?: "", data.avatar)
        }
    }

    override fun onCreateViewBinding(
        layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int
    ): ItemSeekFriendBinding {
        return ItemSeekFriendBinding.inflate(layoutInflater, parent, false)
    }

    override fun onClick(holder: BinderVBHolder<ItemSeekFriendBinding>, view: View, data: FriendInfo, position: Int) {
        val remarks = if (!data.remarks.isNullOrEmpty()) {
            data.remarks
        } else if (!data.name.isNullOrEmpty()) {
            data.name
        } else {
            data.friendId
        }
        // Passes the same fallback title that convert shows, so the opened chat and the row agree
        // on the name.
        MessageChatActivity.start(context, data.friendId, remarks)

    }

    /**
     * Tints only the first occurrence of checkText in s. Case is ignored char by char on s itself,
     * so "aB" matches "xAby" at index 1, span 1..3.
     */
    fun textHighlight(mTextView: TextView, s: String) {
        // Returns -1 when there is no match; endIndex is still computed then, but it is only used
        // once the check below passes.
        val startIndex = s.indexOf(checkText, ignoreCase = true)
        val endIndex = startIndex + checkText.length
        val foregroundSpan = ForegroundColorSpan(
            ContextCompat.getColor(
                context, R.color.text_5187ee
            )
        )
        val spannableStringBuilder = SpannableStringBuilder(s)
        if (startIndex > -1) {
            spannableStringBuilder.setSpan(
                foregroundSpan, startIndex, endIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        mTextView.text = spannableStringBuilder
    }
}
