/*
 * Supplies Gson with the full generic type List<FriendBean> for deserializing friend lists.
 */
package com.nortanor.cloud.service

import com.google.gson.reflect.TypeToken
import com.nortanor.cloud.data.message.FriendBean

class FriendListTypeToken : TypeToken<List<FriendBean>>() {
}
