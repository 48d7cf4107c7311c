/*
 * Declares the suspend avatar storage contract that ImAvatarRepository fulfils, and its calls need
 * a coroutine.
 */
package com.nortanor.cloud.data.repository.message

import com.nortanor.cloud.data.message.ImAvatarInfo

interface ImAvatarRepositorySource {

    suspend fun insertImAvatar(info: ImAvatarInfo): Long
    suspend fun updateImAvatarByPhone(type: Int, phone: String): Int
    suspend fun selectImAvatarListBytype(type: Array<String>): List<ImAvatarInfo>
}
