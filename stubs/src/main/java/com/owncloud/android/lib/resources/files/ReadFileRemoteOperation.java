// Stand-in for owncloud-android-library ReadFileRemoteOperation: PROPFIND depth 0; data[0] is the RemoteFile.
package com.owncloud.android.lib.resources.files;

import com.owncloud.android.lib.common.OwnCloudClient;
import com.owncloud.android.lib.common.network.WebdavEntry;
import com.owncloud.android.lib.common.operations.RemoteOperation;
import com.owncloud.android.lib.common.operations.RemoteOperationResult;

import java.util.List;

public class ReadFileRemoteOperation extends RemoteOperation<Object> {
    private final String remotePath;

    public ReadFileRemoteOperation(String remotePath) {
        this.remotePath = remotePath;
    }

    @Override
    protected RemoteOperationResult<Object> run(OwnCloudClient client) {
        try {
            List<WebdavEntry> entries = DavRequests.propfind(client, remotePath, "0");
            RemoteOperationResult<Object> result = new RemoteOperationResult<>(RemoteOperationResult.ResultCode.OK);
            result.setData(DavRequests.toData(entries));
            return result;
        } catch (Exception e) {
            return DavRequests.result(e);
        }
    }
}
