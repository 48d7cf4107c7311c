// Stand-in for owncloud-android-library UploadFileRemoteOperation: PUT of a local file to the user's files, with X-OC-Mtime, optional If-Match and byte progress.
package com.owncloud.android.lib.resources.files;

import com.owncloud.android.lib.common.OwnCloudClient;
import com.owncloud.android.lib.common.network.OnDatatransferProgressListener;
import com.owncloud.android.lib.common.operations.RemoteOperation;
import com.owncloud.android.lib.common.operations.RemoteOperationResult;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

public class UploadFileRemoteOperation extends RemoteOperation<Object> {
    protected final String localPath;
    protected final String remotePath;
    protected final String mimeType;
    protected final String requiredEtag;
    protected final String lastModificationTimestamp;
    protected final Set<OnDatatransferProgressListener> dataTransferListeners = new HashSet<>();
    protected final AtomicBoolean cancellationRequested = new AtomicBoolean(false);

    public UploadFileRemoteOperation(String localPath, String remotePath, String mimeType, String requiredEtag,
                                     String lastModificationTimestamp) {
        this.localPath = localPath;
        this.remotePath = remotePath;
        this.mimeType = mimeType;
        this.requiredEtag = requiredEtag;
        this.lastModificationTimestamp = lastModificationTimestamp;
    }

    public void addDataTransferProgressListener(OnDatatransferProgressListener listener) {
        synchronized (dataTransferListeners) {
            dataTransferListeners.add(listener);
        }
    }

    public void removeDataTransferProgressListener(OnDatatransferProgressListener listener) {
        synchronized (dataTransferListeners) {
            dataTransferListeners.remove(listener);
        }
    }

    /**
     * In this stub cancel only sets the flag, and run checks it once before the PUT is built, so a
     * cancel that arrives while the upload is under way does not stop it and the request runs to
     * its end; the library's operation also aborts the PUT in progress.
     */
    public void cancel() {
        cancellationRequested.set(true);
    }

    protected MediaType mediaType() {
        MediaType type = mimeType == null ? null : MediaType.parse(mimeType);
        return type != null ? type : MediaType.get("application/octet-stream");
    }

    protected Request.Builder withCommonHeaders(Request.Builder builder, long totalLength) {
        builder.header("OC-Total-Length", Long.toString(totalLength));
        if (lastModificationTimestamp != null && !lastModificationTimestamp.isEmpty()) {
            builder.header("X-OC-Mtime", lastModificationTimestamp);
        }
        if (requiredEtag != null && !requiredEtag.isEmpty()) {
            builder.header("If-Match", "\"" + requiredEtag + "\"");
        }
        return builder;
    }

    @Override
    protected RemoteOperationResult<Object> run(OwnCloudClient client) {
        File file = new File(localPath);
        if (!file.isFile()) {
            return new RemoteOperationResult<>(RemoteOperationResult.ResultCode.LOCAL_STORAGE_NOT_COPIED);
        }
        if (cancellationRequested.get()) {
            return new RemoteOperationResult<>(new RemoteOperationResult.OperationCancelledException());
        }
        final long total = file.length();
        final long[] sent = {0};
        ProgressRequestBody body = new ProgressRequestBody(file, 0, total, mediaType(), dataTransferListeners,
                new ProgressRequestBody.Counter() {
                    @Override
                    public long add(long n) {
                        sent[0] += n;
                        return sent[0];
                    }

                    @Override
                    public long total() {
                        return total;
                    }
                });
        Request.Builder builder = withCommonHeaders(new Request.Builder().url(client.getFilesDavUri(remotePath)).put(body), total);
        try (Response response = client.execute(builder)) {
            return DavRequests.result(response, 201, 204, 200);
        } catch (Exception e) {
            return DavRequests.result(e);
        }
    }
}
