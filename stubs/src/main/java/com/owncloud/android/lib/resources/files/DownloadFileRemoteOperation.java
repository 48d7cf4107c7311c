// Stand-in for owncloud-android-library DownloadFileRemoteOperation: GET of a file into the given local folder (saved under the remote file's name), with byte progress.
package com.owncloud.android.lib.resources.files;

import com.owncloud.android.lib.common.OwnCloudClient;
import com.owncloud.android.lib.common.network.OnDatatransferProgressListener;
import com.owncloud.android.lib.common.operations.RemoteOperation;
import com.owncloud.android.lib.common.operations.RemoteOperationResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class DownloadFileRemoteOperation extends RemoteOperation<Object> {
    private final String remotePath;
    private final String localFolderPath;
    private final Set<OnDatatransferProgressListener> dataTransferListeners = new HashSet<>();
    private String etag = "";
    private long modificationTimestamp;

    public DownloadFileRemoteOperation(String remotePath, String localFolderPath) {
        this.remotePath = remotePath;
        this.localFolderPath = localFolderPath;
    }

    public void addDatatransferProgressListener(OnDatatransferProgressListener listener) {
        synchronized (dataTransferListeners) {
            dataTransferListeners.add(listener);
        }
    }

    public void removeDatatransferProgressListener(OnDatatransferProgressListener listener) {
        synchronized (dataTransferListeners) {
            dataTransferListeners.remove(listener);
        }
    }

    public String getEtag() {
        return etag;
    }

    public long getModificationTimestamp() {
        return modificationTimestamp;
    }

    /**
     * The target is the local folder plus only the last segment of the remote path, after dropping
     * one trailing slash, so "/docs/a.txt" into "/tmp" gives "/tmp/a.txt"; the library's
     * DownloadFileRemoteOperation instead writes to the local folder path followed by the whole
     * remote path, so the same call there would give "/tmp/docs/a.txt".
     */
    public File getTargetFile() {
        String trimmed = remotePath.endsWith("/") ? remotePath.substring(0, remotePath.length() - 1) : remotePath;
        return new File(localFolderPath, trimmed.substring(trimmed.lastIndexOf('/') + 1));
    }

    @Override
    protected RemoteOperationResult<Object> run(OwnCloudClient client) {
        File target = getTargetFile();
        File tmp = new File(target.getPath() + ".download");
        try (Response response = client.execute(new Request.Builder().url(client.getFilesDavUri(remotePath)).get())) {
            if (response.code() != 200) {
                return DavRequests.result(response, 200);
            }
            String e = response.header("ETag");
            etag = e == null ? "" : e.replace("\"", "");
            java.util.Date modified = com.owncloud.android.lib.common.network.WebdavUtils
                    .parseResponseDate(response.header("Last-Modified"));
            modificationTimestamp = modified == null ? 0 : modified.getTime();
            ResponseBody body = response.body();
            long total = body == null ? -1 : body.contentLength();
            File parent = target.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs() && !parent.exists()) {
                throw new IOException("Cannot create folder " + parent);
            }
            long soFar = 0;
            try (InputStream in = body == null ? new java.io.ByteArrayInputStream(new byte[0]) : body.byteStream();
                 OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[64 * 1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                    soFar += read;
                    synchronized (dataTransferListeners) {
                        for (OnDatatransferProgressListener l : dataTransferListeners) {
                            l.onTransferProgress(read, soFar, total, target.getAbsolutePath());
                        }
                    }
                }
            }
            if (total >= 0 && soFar != total) {
                throw new IOException("Incomplete download: " + soFar + " of " + total);
            }
            if (target.exists() && !target.delete()) {
                throw new IOException("Cannot replace " + target);
            }
            if (!tmp.renameTo(target)) {
                throw new IOException("Cannot move download to " + target);
            }
            return new RemoteOperationResult<>(RemoteOperationResult.ResultCode.OK);
        } catch (Exception ex) {
            //noinspection ResultOfMethodCallIgnored
            tmp.delete();
            return DavRequests.result(ex);
        }
    }
}
