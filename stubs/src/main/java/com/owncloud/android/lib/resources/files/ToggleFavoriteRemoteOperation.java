// Stand-in for owncloud-android-library ToggleFavoriteRemoteOperation: PROPPATCH of oc:favorite.
package com.owncloud.android.lib.resources.files;

import com.owncloud.android.lib.common.OwnCloudClient;
import com.owncloud.android.lib.common.operations.RemoteOperation;
import com.owncloud.android.lib.common.operations.RemoteOperationResult;

import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class ToggleFavoriteRemoteOperation extends RemoteOperation<Object> {
    private final boolean makeItFavorited;
    private final String filePath;

    public ToggleFavoriteRemoteOperation(boolean makeItFavorited, String filePath) {
        this.makeItFavorited = makeItFavorited;
        this.filePath = filePath;
    }

    @Override
    protected RemoteOperationResult<Object> run(OwnCloudClient client) {
        String body = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                + "<d:propertyupdate xmlns:d=\"DAV:\" xmlns:oc=\"http://owncloud.org/ns\">"
                + (makeItFavorited
                ? "<d:set><d:prop><oc:favorite>1</oc:favorite></d:prop></d:set>"
                : "<d:remove><d:prop><oc:favorite/></d:prop></d:remove>")
                + "</d:propertyupdate>";
        Request.Builder builder = new Request.Builder()
                .url(client.getFilesDavUri(filePath))
                .method("PROPPATCH", RequestBody.create(body, DavRequests.XML));
        try (Response response = client.execute(builder)) {
            return DavRequests.result(response, 207, 200);
        } catch (Exception e) {
            return DavRequests.result(e);
        }
    }
}
