// Stand-in for owncloud-android-library RenameFileRemoteOperation: MOVE to the new name in the same folder.
package com.owncloud.android.lib.resources.files;

import com.owncloud.android.lib.common.OwnCloudClient;
import com.owncloud.android.lib.common.operations.RemoteOperation;
import com.owncloud.android.lib.common.operations.RemoteOperationResult;

public class RenameFileRemoteOperation extends RemoteOperation<Object> {
    private final String oldName;
    private final String oldRemotePath;
    private final String newName;
    private final boolean isFolder;

    public RenameFileRemoteOperation(String oldName, String oldRemotePath, String newName, boolean isFolder) {
        this.oldName = oldName;
        this.oldRemotePath = oldRemotePath;
        this.newName = newName;
        this.isFolder = isFolder;
    }

    @Override
    protected RemoteOperationResult<Object> run(OwnCloudClient client) {
        if (newName == null || newName.isEmpty() || newName.contains("/")) {
            return new RemoteOperationResult<>(RemoteOperationResult.ResultCode.INVALID_LOCAL_FILE_NAME);
        }
        if (newName.equals(oldName)) {
            return new RemoteOperationResult<>(RemoteOperationResult.ResultCode.OK);
        }
        String newPath = DavRequests.parentPath(oldRemotePath) + newName + (isFolder ? "/" : "");
        return MoveFileRemoteOperation.transfer(client, "MOVE", oldRemotePath, newPath, false);
    }
}
