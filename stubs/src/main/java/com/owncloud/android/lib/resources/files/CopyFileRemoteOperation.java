// Stand-in for owncloud-android-library CopyFileRemoteOperation: COPY with Destination and Overwrite T/F.
package com.owncloud.android.lib.resources.files;

import com.owncloud.android.lib.common.OwnCloudClient;
import com.owncloud.android.lib.common.operations.RemoteOperation;
import com.owncloud.android.lib.common.operations.RemoteOperationResult;

public class CopyFileRemoteOperation extends RemoteOperation<Object> {
    private final String srcRemotePath;
    private final String targetRemotePath;
    private final boolean overwrite;

    public CopyFileRemoteOperation(String srcRemotePath, String targetRemotePath, boolean overwrite) {
        this.srcRemotePath = srcRemotePath;
        this.targetRemotePath = targetRemotePath;
        this.overwrite = overwrite;
    }

    @Override
    protected RemoteOperationResult<Object> run(OwnCloudClient client) {
        return MoveFileRemoteOperation.transfer(client, "COPY", srcRemotePath, targetRemotePath, overwrite);
    }
}
