/*
 * Carries msgIdList as one mutable string; no format is enforced here.
 */
package com.nortanor.cloud.data.message

data class MessageBackCallBean(
    var msgIdList: String
)
