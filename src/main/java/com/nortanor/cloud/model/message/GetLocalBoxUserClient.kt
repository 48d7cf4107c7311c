/*
 * Suspends while delegating to NextCloudServer.getLoginBoxUserClient and returns its nullable
 * OwnCloudClient unchanged.
 */
package com.nortanor.cloud.model.message

import com.owncloud.android.lib.common.OwnCloudClient
import com.nortanor.nextcloud.data.remote.NextCloudServer

internal suspend fun getLocalBoxUserClient(): OwnCloudClient? {
    return NextCloudServer.getLoginBoxUserClient()
}
