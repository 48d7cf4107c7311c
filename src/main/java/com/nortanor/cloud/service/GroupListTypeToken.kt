/*
 * Supplies Gson with the full generic type List<GroupBean> for deserializing group lists.
 */
package com.nortanor.cloud.service

import com.google.gson.reflect.TypeToken
import com.nortanor.cloud.data.message.GroupBean

class GroupListTypeToken : TypeToken<List<GroupBean>>() {
}
