/*
 * Wraps LiveEventBus so callers post and observe values by a string channel key, such as the
 * EVENT_CHAT_ names.
 */
package com.nortanor.cloud.event

import androidx.lifecycle.LifecycleOwner
import com.jeremyliao.liveeventbus.LiveEventBus

object LiveEventConfig {
    val EVENT_CHAT_SWITCH_ACCOUNT: String = "chat_switch_account"
    val EVENT_CHAT_TITLE: String = "chat_title"
    val EVENT_CHAT_SYSTEM = "chat_system"
    val EVENT_CHAT_AVATAR = "chat_avatar"
    val EVENT_CHAT_MODE = "chat_mode"

    fun <T> post(get: String, value: T) {
        LiveEventBus.get<T>(get).post(value)
    }

    fun <T> observe(get: String, owner: LifecycleOwner, block: (T) -> Unit) {
        LiveEventBus.get<T>(get).observe(owner) {
            // Unchecked cast: a value posted under this key with a type other than T fails here,
            // at delivery, not at post.
            block(it as T)
        }
    }
}
