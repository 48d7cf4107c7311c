/*
 * Declares the suspend contract for storing message modes and looking them up by key.
 */
package com.nortanor.cloud.data.repository.message

import com.nortanor.cloud.data.message.MessageModeInfo

interface ModeRepositorySource {
    suspend fun insertMode(chatInfo: MessageModeInfo):Long
    suspend fun selectMode(key:String):MessageModeInfo?
}
