// Stand-in for owncloud-android-library CheckEtagRemoteOperation: PROPFIND depth 0 for the etag; ETAG_UNCHANGED or ETAG_CHANGED (both successful), FILE_NOT_FOUND when gone.
package com.owncloud.android.lib.resources.files;

import com.owncloud.android.lib.common.OwnCloudClient;
import com.owncloud.android.lib.common.network.WebdavEntry;
import com.owncloud.android.lib.common.operations.RemoteOperation;
import com.owncloud.android.lib.common.operations.RemoteOperationResult;

import java.util.List;

public class CheckEtagRemoteOperation extends RemoteOperation<Object> {
    private final String path;
    private final String expectedEtag;

    public CheckEtagRemoteOperation(String path, String expectedEtag) {
        this.path = path;
        this.expectedEtag = expectedEtag;
    }

    @Override
    protected RemoteOperationResult<Object> run(OwnCloudClient client) {
        try {
            List<WebdavEntry> entries = DavRequests.propfind(client, path, "0");
            String etag = entries.isEmpty() ? null : entries.get(0).getETag();
            if (etag != null && etag.equals(expectedEtag)) {
                return new RemoteOperationResult<>(RemoteOperationResult.ResultCode.ETAG_UNCHANGED);
            }
            RemoteOperationResult<Object> result = new RemoteOperationResult<>(RemoteOperationResult.ResultCode.ETAG_CHANGED);
            java.util.ArrayList<Object> data = new java.util.ArrayList<>();
            data.add(etag);
            result.setData(data);
            return result;
        } catch (Exception e) {
            return DavRequests.result(e);
        }
    }
}
