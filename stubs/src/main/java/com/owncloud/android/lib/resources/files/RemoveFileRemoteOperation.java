// Stand-in for owncloud-android-library RemoveFileRemoteOperation: DELETE; FILE_NOT_FOUND when already gone.
package com.owncloud.android.lib.resources.files;

import com.owncloud.android.lib.common.OwnCloudClient;
import com.owncloud.android.lib.common.operations.RemoteOperation;
import com.owncloud.android.lib.common.operations.RemoteOperationResult;

import okhttp3.Request;
import okhttp3.Response;

public class RemoveFileRemoteOperation extends RemoteOperation<Object> {
    private final String remotePath;

    public RemoveFileRemoteOperation(String remotePath) {
        this.remotePath = remotePath;
    }

    @Override
    protected RemoteOperationResult<Object> run(OwnCloudClient client) {
        try (Response response = client.execute(new Request.Builder().url(client.getFilesDavUri(remotePath)).delete())) {
            return DavRequests.result(response, 204, 200);
        } catch (Exception e) {
            return DavRequests.result(e);
        }
    }
}
