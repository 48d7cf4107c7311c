package com.nortanor.cloud.ui.message

import com.nortanor.cloud.data.message.GroupUserBean
import io.github.rockerhieu.emojicon.bean.AiteBean
import io.github.rockerhieu.emojicon.util.KeyBoardUtils

/**
 * A member picked in the @ dialog: "@name " goes into the input at the cursor and the member is
 * kept in the input's mention list, which the send button passes on with the text.
 */
class GroupUserClickHandler(
    private val activity: MessageChatActivity
) : (GroupUserBean) -> Unit {
    override fun invoke(user: GroupUserBean) {
        val editText = activity.binding.etContext
        val name = "@" + user.groupNickName + " "
        editText.mentionList[name] = AiteBean(user.uid, user.groupNickName)
        val start = editText.selectionStart.coerceAtLeast(0)
        editText.text?.insert(start, name)
        KeyBoardUtils.openKeybord(editText, activity)
    }
}
