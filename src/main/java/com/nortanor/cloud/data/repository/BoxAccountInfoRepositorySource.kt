/*
 * Contract for box account operations (default box, image upload, avatar), each reporting its
 * outcome as a Kotlin Result.
 */
package com.nortanor.cloud.data.repository

import com.nortanor.cloud.data.BoxLoginInfo

interface BoxAccountInfoRepositorySource {
    suspend fun setDefaultBox(
        phoneNum: String,
        boxUid: String,
        boxUser: String,
        isDefault: Int
    ): Result<Boolean>

    suspend fun uploadImage(filePath: String, boxLoginInfo: BoxLoginInfo): Result<String>

    suspend fun updateAvatar(url: String, boxLoginInfo: BoxLoginInfo): Result<Boolean>
}
