/*
 * Binds one group search result: the title is the group name with its member count, and the
 * subtitle is the first member whose nickname or uid contains the search text. The member list is
 * parsed from the JSON string item.userList on every bind, and the same string is passed to the
 * group avatar loader. checkText is shared state read on each bind, and both lines highlight its
 * first case-insensitive match. A tap opens MessageChatActivity with the group id, an empty title
 * and the admin flag.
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
import com.blankj.utilcode.util.GsonUtils
import com.chad.library.adapter.base.binder.QuickViewBindingItemBinder
import com.google.gson.reflect.TypeToken
import com.nortanor.cloud.R
import com.nortanor.cloud.data.message.GroupInfo
import com.nortanor.cloud.data.message.GroupUserBean
import com.nortanor.cloud.databinding.ItemSeekGroupBinding
import com.nortanor.cloud.ui.message.MessageChatActivity
import com.nortanor.cloud.utils.GlideEngine
import java.lang.reflect.Type

class GroupItemBinder : QuickViewBindingItemBinder<GroupInfo, ItemSeekGroupBinding>() {
    /**
     * Search text used both to pick the matching member and to tint its match.
     */
    var checkText: String = ""

    /**
     * 与RecyclerView item绑定的数据
     *
     * @param holder         视图持有者
     * @param item           最新的数据
     */
    override fun convert(holder: BinderVBHolder<ItemSeekGroupBinding>, item: GroupInfo) {
        holder.viewBinding.apply {
            // The TypeToken keeps the generic List<GroupUserBean> type so Gson can parse the
            // element type.
            val type: Type = object : TypeToken<List<GroupUserBean>?>() {}.type
            val userList = GsonUtils.fromJson<List<GroupUserBean>>(
                item.userList,
                type
            )
            var matchMember = ""
            // For each member in turn, the nickname is checked before the uid and the loop stops
            // at the first hit. contains here is case-sensitive, so a member found only by
            // ignoring case is not picked, and the subtitle stays empty. With an empty checkText,
            // the first member's nickname matches.
            for (groupUserBean in userList) {
                if (groupUserBean.groupNickName.contains(checkText)) {
                    matchMember = groupUserBean.groupNickName
                    break
                } else if (groupUserBean.uid.contains(checkText)) {
                    matchMember = groupUserBean.uid
                    break
                }
            }
            // For name "Team" and count 5 this shows "Team(5)", with the match tinted anywhere in
            // it, including the count.
            textHighlight(tvMsgTitle, item.name + "(" + item.count + ")")
            // When no member matched, matchMember stays empty and the subtitle is blank.
            textHighlight(tvMsgContext, matchMember)
            GlideEngine.groupHead(context, item.userList, ivHead, item.name, item.id)
        }
    }

    override fun onCreateViewBinding(
        layoutInflater: LayoutInflater, parent: ViewGroup, viewType: Int
    ): ItemSeekGroupBinding {
        return ItemSeekGroupBinding.inflate(layoutInflater, parent, false)
    }

    override fun onClick(holder: BinderVBHolder<ItemSeekGroupBinding>, view: View, data: GroupInfo, position: Int) {
        // Unlike a friend tap, this passes an empty title plus the group's isAdmin flag.
        MessageChatActivity.start(context, data.id, "", data.isAdmin)
    }

    /**
     * Tints only the first case-insensitive occurrence of checkText; with no occurrence, s is
     * shown plain.
     */
    fun textHighlight(mTextView: TextView, s: String) {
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
