/*
 * Captures the generic type List<GroupUserBean> so that Gson can deserialize a JSON array into it.
 */
package com.nortanor.cloud.model.message

import com.google.gson.reflect.TypeToken
import com.nortanor.cloud.data.message.GroupUserBean

class MessageChatVMSelectGroupByGidUserList : TypeToken<List<GroupUserBean>>() {

}
