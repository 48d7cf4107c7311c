/*
 * Forwards feedback submission and image upload to the remote source and returns its Result as is.
 */
package com.nortanor.cloud.data.repository

import com.nortanor.cloud.data.remote.CloudRemoteSource
import javax.inject.Inject

class FeedBackRepository @Inject constructor(
    private val cloudRemote: CloudRemoteSource
) : FeedBackRepositorySource {

    /**
     * Each argument is passed through as given, with no check on the type value or the time
     * format.
     */
    override suspend fun addFeedback(
        type: Int,
        described: String,
        url: String,
        createdTime: String,
        createdBy: String
    ): Result<Boolean> {
        return cloudRemote.addFeedback(type, described, url, createdTime, createdBy)
    }

    override suspend fun uploadImage(filePath: String): Result<String> {
        return cloudRemote.uploadImage(filePath)
    }

}
