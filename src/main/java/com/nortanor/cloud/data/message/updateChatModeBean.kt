/*
 * Wraps one mutable mode number, so equality compares only that value.
 */
package com.nortanor.cloud.data.message

data class updateChatModeBean(var mode: Int)
