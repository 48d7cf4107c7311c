// Stand-in for owncloud-android-library ReadFolderRemoteOperation: PROPFIND depth 1; data[0] is the folder, then its children.
package com.owncloud.android.lib.resources.files;

import com.owncloud.android.lib.common.OwnCloudClient;
import com.owncloud.android.lib.common.network.WebdavEntry;
import com.owncloud.android.lib.common.operations.RemoteOperation;
import com.owncloud.android.lib.common.operations.RemoteOperationResult;

import java.util.List;

public class ReadFolderRemoteOperation extends RemoteOperation<Object> {
    private final String remotePath;

    public ReadFolderRemoteOperation(String remotePath) {
        this.remotePath = remotePath;
    }

    @Override
    protected RemoteOperationResult<Object> run(OwnCloudClient client) {
        try {
            List<WebdavEntry> entries = DavRequests.propfind(client, remotePath, "1");
            RemoteOperationResult<Object> result = new RemoteOperationResult<>(RemoteOperationResult.ResultCode.OK);
            result.setData(DavRequests.toData(entries));
            return result;
        } catch (Exception e) {
            return DavRequests.result(e);
        }
    }
}
