// Stand-in for owncloud-android-library RemoteOperation: execute() runs the operation synchronously on the caller's thread.
package com.owncloud.android.lib.common.operations

import com.nextcloud.common.NextcloudClient
import com.owncloud.android.lib.common.OwnCloudClient

abstract class RemoteOperation<T> : RemoteOperationBase<T>() {

    open fun execute(client: OwnCloudClient?): RemoteOperationResult<T> {
        requireNotNull(client) { "Trying to execute a remote operation with a NULL OwnCloudClient" }
        return try {
            runOwnCloud(client)
        } catch (e: Exception) {
            RemoteOperationResult(e)
        }
    }

    open fun execute(client: NextcloudClient?): RemoteOperationResult<T> {
        requireNotNull(client) { "Trying to execute a remote operation with a NULL NextcloudClient" }
        return try {
            runNextcloud(client)
        } catch (e: Exception) {
            RemoteOperationResult(e)
        }
    }
}
