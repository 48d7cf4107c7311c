// Stand-in for owncloud-android-library MoveFileRemoteOperation: MOVE with Destination and Overwrite T/F.
package com.owncloud.android.lib.resources.files;

import com.owncloud.android.lib.common.OwnCloudClient;
import com.owncloud.android.lib.common.operations.RemoteOperation;
import com.owncloud.android.lib.common.operations.RemoteOperationResult;

import okhttp3.Request;
import okhttp3.Response;

public class MoveFileRemoteOperation extends RemoteOperation<Object> {
    private final String srcRemotePath;
    private final String targetRemotePath;
    private final boolean overwrite;

    public MoveFileRemoteOperation(String srcRemotePath, String targetRemotePath, boolean overwrite) {
        this.srcRemotePath = srcRemotePath;
        this.targetRemotePath = targetRemotePath;
        this.overwrite = overwrite;
    }

    @Override
    protected RemoteOperationResult<Object> run(OwnCloudClient client) {
        return transfer(client, "MOVE", srcRemotePath, targetRemotePath, overwrite);
    }

    static RemoteOperationResult<Object> transfer(OwnCloudClient client, String method, String src, String target,
                                                  boolean overwrite) {
        if (target.equals(src)) {
            return new RemoteOperationResult<>(RemoteOperationResult.ResultCode.OK);
        }
        // Only a source ending in "/" is refused here, so a move from "/a" to "/ab" goes on to the
        // server; the library's MoveFileRemoteOperation refuses any target that starts with the
        // source path.
        if (target.startsWith(src) && src.endsWith("/")) {
            return new RemoteOperationResult<>("MOVE".equals(method)
                    ? RemoteOperationResult.ResultCode.INVALID_MOVE_INTO_DESCENDANT
                    : RemoteOperationResult.ResultCode.INVALID_COPY_INTO_DESCENDANT);
        }
        Request.Builder builder = new Request.Builder()
                .url(client.getFilesDavUri(src))
                .method(method, null)
                .header("Destination", client.getFilesDavUri(target))
                .header("Overwrite", overwrite ? "T" : "F");
        try (Response response = client.execute(builder)) {
            return DavRequests.result(response, 201, 204);
        } catch (Exception e) {
            return DavRequests.result(e);
        }
    }
}
