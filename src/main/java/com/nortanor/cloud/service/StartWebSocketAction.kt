/*
 * A function object whose invocation does nothing.
 */
package com.nortanor.cloud.service

internal object StartWebSocketAction : () -> Unit {
    override fun invoke() {}
}
