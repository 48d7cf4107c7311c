// Stand-in for owncloud-android-library RemoteOperation: Java part holding run(), so Kotlin subclasses may declare the client parameter nullable or not (the callers do both).
package com.owncloud.android.lib.common.operations;

import com.nextcloud.common.NextcloudClient;
import com.owncloud.android.lib.common.OwnCloudClient;

public abstract class RemoteOperationBase<T> {

    protected abstract RemoteOperationResult<T> run(OwnCloudClient client);

    /** Operations written against OwnCloudClient run with a client sending the same credentials. */
    protected RemoteOperationResult<T> run(NextcloudClient client) {
        return run(client.toOwnCloudClient());
    }

    RemoteOperationResult<T> runOwnCloud(OwnCloudClient client) {
        return run(client);
    }

    RemoteOperationResult<T> runNextcloud(NextcloudClient client) {
        return run(client);
    }
}
