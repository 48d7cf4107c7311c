/*
 * Gson type token that carries the generic type List<GroupUserBean> for parsing.
 */
package com.nortanor.cloud.service

import com.google.gson.reflect.TypeToken
import com.nortanor.cloud.data.message.GroupUserBean

class GroupUserListType : TypeToken<List<GroupUserBean>>()
