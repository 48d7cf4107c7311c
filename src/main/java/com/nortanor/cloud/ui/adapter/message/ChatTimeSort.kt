/*
 * Orders MessageChatInfo entries ascending by the Long that DateUtils.getStringToLong yields for
 * each createTime under the Y_M_D_H_M_S pattern.
 */
package com.nortanor.cloud.ui.adapter.message

import com.nortanor.cloud.data.message.MessageChatInfo
import com.nortanor.cloud.utils.DateUtils

class ChatTimeSort  : Comparator<MessageChatInfo>{
    override fun compare(p0: MessageChatInfo?, p1: MessageChatInfo?): Int =
        DateUtils.getStringToLong(
            p0?.createTime,
            DateUtils.Y_M_D_H_M_S
        ).compareTo(DateUtils.getStringToLong(p1?.createTime, DateUtils.Y_M_D_H_M_S))

}
