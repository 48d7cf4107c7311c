/*
 * Supplies Gson with the full generic type List<ChatInfo>, which type erasure would otherwise
 * lose.
 */
package com.nortanor.cloud.service

import com.google.gson.reflect.TypeToken
import com.nortanor.cloud.data.message.ChatInfo

class ChatInfoListTypeToken : TypeToken<List<ChatInfo>>() {
}
