/*
 * Refreshes the new-chat count only for IM messages whose code is "new_chat".
 */
package com.nortanor.cloud.ui

import com.nortanor.cloud.service.ImMessageBean

internal val MainTabActivity.imMessageObserver: (ImMessageBean<String>) -> Unit
    get() = {
        if (it.code == "new_chat") {
            selectNewChatSum()
        }
    }
