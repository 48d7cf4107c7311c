/*
 * Supplies Gson with a Type for a single GroupBean through the same TypeToken pattern.
 */
package com.nortanor.cloud.service

import com.google.gson.reflect.TypeToken
import com.nortanor.cloud.data.message.GroupBean

class GroupTypeToken : TypeToken<GroupBean>() {
}
