/*
 * Supplies Gson with the full generic type List<SystemChatInfo> for deserializing system chat
 * lists.
 */
package com.nortanor.cloud.service

import com.google.gson.reflect.TypeToken
import com.nortanor.cloud.data.message.SystemChatInfo

class SystemChatInfoListTypeToken : TypeToken<List<SystemChatInfo>>() {

}
