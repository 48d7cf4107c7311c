/*
 * Declares suspending calls to submit a feedback entry and to upload an image file by path, each
 * returning a Result.
 */
package com.nortanor.cloud.data.repository

interface FeedBackRepositorySource {
    suspend fun addFeedback(
        type: Int,
        described: String,
        url: String,
        createdTime: String,
        createdBy: String
    ): Result<Boolean>


    suspend fun uploadImage(filePath: String): Result<String>
}
