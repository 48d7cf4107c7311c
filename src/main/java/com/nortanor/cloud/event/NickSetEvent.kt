/*
 * Wraps one mutable nick string, which has no default value.
 */
package com.nortanor.cloud.event

data class NickSetEvent(var nick: String)
