/*
 * Wraps one mutable avatar string, compared by value as a data class.
 */
package com.nortanor.cloud.data.message

data class updateMyBean(var avatar: String)
