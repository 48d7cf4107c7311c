// Stand-in for owncloud-android-library CreateFolderRemoteOperation: MKCOL, creating missing parents when asked; FOLDER_ALREADY_EXISTS when the folder is there.
package com.owncloud.android.lib.resources.files;

import com.owncloud.android.lib.common.OwnCloudClient;
import com.owncloud.android.lib.common.operations.RemoteOperation;
import com.owncloud.android.lib.common.operations.RemoteOperationResult;

import okhttp3.Request;
import okhttp3.Response;

public class CreateFolderRemoteOperation extends RemoteOperation<Object> {
    private final String remotePath;
    private final boolean createFullPath;

    public CreateFolderRemoteOperation(String remotePath, boolean createFullPath) {
        this.remotePath = remotePath;
        this.createFullPath = createFullPath;
    }

    @Override
    protected RemoteOperationResult<Object> run(OwnCloudClient client) {
        try {
            RemoteOperationResult<Object> result = mkcol(client, remotePath);
            if (!result.isSuccess() && result.getCode() == RemoteOperationResult.ResultCode.CONFLICT && createFullPath) {
                String parent = DavRequests.parentPath(remotePath);
                if (!"/".equals(parent)) {
                    RemoteOperationResult<Object> parentResult = new CreateFolderRemoteOperation(parent, true).run(client);
                    if (!parentResult.isSuccess()
                            && parentResult.getCode() != RemoteOperationResult.ResultCode.FOLDER_ALREADY_EXISTS) {
                        return parentResult;
                    }
                }
                result = mkcol(client, remotePath);
            }
            return result;
        } catch (Exception e) {
            return DavRequests.result(e);
        }
    }

    private static RemoteOperationResult<Object> mkcol(OwnCloudClient client, String path) throws Exception {
        Request.Builder builder = new Request.Builder().url(client.getFilesDavUri(path)).method("MKCOL", null);
        try (Response response = client.execute(builder)) {
            if (response.code() == 405) {
                RemoteOperationResult<Object> exists =
                        new RemoteOperationResult<>(RemoteOperationResult.ResultCode.FOLDER_ALREADY_EXISTS);
                return exists;
            }
            RemoteOperationResult<Object> result = DavRequests.result(response, 201);
            java.util.ArrayList<Object> data = new java.util.ArrayList<>();
            String fileId = response.header("OC-FileId");
            if (fileId != null) {
                data.add(fileId);
            }
            result.setData(data);
            return result;
        }
    }
}
