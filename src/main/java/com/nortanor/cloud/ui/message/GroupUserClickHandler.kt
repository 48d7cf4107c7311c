package com.nortanor.cloud.ui.message

import com.nortanor.cloud.data.message.GroupUserBean
import io.github.rockerhieu.emojicon.bean.AiteBean
import io.github.rockerhieu.emojicon.util.KeyBoardUtils

/**
 * A member picked in the @ dialog: "@name " goes into the input at the cursor, in place of the "@"
 * typed there, and the member is kept in the input's mention list, which the send button passes on with the text.
 */
class GroupUserClickHandler(
    private val activity: MessageChatActivity
) : (GroupUserBean) -> Unit {
    override fun invoke(user: GroupUserBean) {
        val editText = activity.binding.etContext
        // a member without a group nickname goes by uid, as the member lists show it
        val nick = user.groupNickName.ifEmpty { user.uid }
        val name = "@$nick "
        editText.mentionList[name] = AiteBean(user.uid, nick)
        val start = editText.selectionStart.coerceAtLeast(0)
        // the "@" typed that opened the member dialog is taken into the mention
        val at = if (start > 0 && editText.text?.get(start - 1) == '@') start - 1 else start
        editText.text?.replace(at, start, name)
        KeyBoardUtils.openKeybord(editText, activity)
    }
}
