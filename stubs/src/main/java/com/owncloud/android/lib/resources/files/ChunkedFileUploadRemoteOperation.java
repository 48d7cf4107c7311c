// Stand-in for nextcloud-android-library ChunkedFileUploadRemoteOperation: chunked upload under remote.php/dav/uploads/{user}/{id} (MKCOL, PUT per chunk, resume by PROPFIND, MOVE of .file to the target).
package com.owncloud.android.lib.resources.files;

import com.owncloud.android.lib.common.OwnCloudClient;
import com.owncloud.android.lib.common.network.WebdavEntry;
import com.owncloud.android.lib.common.operations.RemoteOperationResult;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

public class ChunkedFileUploadRemoteOperation extends UploadFileRemoteOperation {
    public static final long CHUNK_SIZE_MOBILE = 1024 * 1024;
    public static final long CHUNK_SIZE_WIFI = 10 * 1024 * 1024;

    private final boolean onWifiConnection;

    public ChunkedFileUploadRemoteOperation(String localPath, String remotePath, String mimeType, String requiredEtag,
                                            String lastModificationTimestamp, boolean onWifiConnection) {
        super(localPath, remotePath, mimeType, requiredEtag, lastModificationTimestamp);
        this.onWifiConnection = onWifiConnection;
    }

    @Override
    protected RemoteOperationResult<Object> run(OwnCloudClient client) {
        File file = new File(localPath);
        if (!file.isFile()) {
            return new RemoteOperationResult<>(RemoteOperationResult.ResultCode.LOCAL_STORAGE_NOT_COPIED);
        }
        final long total = file.length();
        long chunkSize = onWifiConnection ? CHUNK_SIZE_WIFI : CHUNK_SIZE_MOBILE;
        String folder = client.getUploadUri() + "/" + transferId(file);
        try {
            // the upload folder; 405 means it exists from an earlier attempt
            try (Response mkcol = client.execute(new Request.Builder().url(folder).method("MKCOL", null))) {
                if (mkcol.code() != 201 && mkcol.code() != 405) {
                    return DavRequests.result(mkcol, 201);
                }
            }
            Map<String, Long> existing = existingChunks(client, folder);
            final long[] sent = {0};
            int count = (int) ((total + chunkSize - 1) / chunkSize);
            for (int i = 0; i < Math.max(count, 1); i++) {
                if (cancellationRequested.get()) {
                    return new RemoteOperationResult<>(new RemoteOperationResult.OperationCancelledException());
                }
                long start = i * chunkSize;
                long length = Math.min(chunkSize, total - start);
                String name = String.format(Locale.US, "%05d", i + 1);
                Long done = existing.get(name);
                if (done != null && done == length) {
                    sent[0] += length;
                    continue;
                }
                ProgressRequestBody body = new ProgressRequestBody(file, start, length, mediaType(), dataTransferListeners,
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
                Request.Builder put = new Request.Builder().url(folder + "/" + name).put(body)
                        .header("OC-Total-Length", Long.toString(total));
                try (Response response = client.execute(put)) {
                    if (response.code() != 201 && response.code() != 204) {
                        return DavRequests.result(response, 201, 204);
                    }
                }
            }
            Request.Builder move = withCommonHeaders(new Request.Builder()
                    .url(folder + "/.file")
                    .method("MOVE", null)
                    .header("Destination", client.getFilesDavUri(remotePath))
                    .header("Overwrite", "T"), total);
            try (Response response = client.execute(move)) {
                return DavRequests.result(response, 201, 204);
            }
        } catch (Exception e) {
            return DavRequests.result(e);
        }
    }

    /** Chunks already on the server (name to size), so an interrupted upload resumes. */
    private static Map<String, Long> existingChunks(OwnCloudClient client, String folder) {
        Map<String, Long> chunks = new HashMap<>();
        try {
            Request.Builder builder = new Request.Builder().url(folder).header("Depth", "1")
                    .method("PROPFIND", okhttp3.RequestBody.create(DavRequests.ALL_PROPS, DavRequests.XML));
            try (Response response = client.execute(builder)) {
                if (response.code() != 207) {
                    return chunks;
                }
                String root = java.net.URI.create(client.getUploadUri()).getRawPath();
                List<WebdavEntry> entries = DavRequests.parseMultiStatus(DavRequests.bodyString(response), root);
                for (WebdavEntry entry : entries) {
                    if (!entry.isDirectory()) {
                        chunks.put(entry.getName(), entry.getContentLength());
                    }
                }
            }
        } catch (Exception ignored) {
            // start from the first chunk
        }
        return chunks;
    }

    /** Stable for the same file and target, so a retry finds the chunks already sent. */
    private String transferId(File file) {
        String key = remotePath + "|" + file.length() + "|" + file.lastModified();
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(key.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder("upload-");
            for (byte b : digest) {
                sb.append(String.format(Locale.US, "%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            return "upload-" + Integer.toHexString(key.hashCode());
        }
    }
}
