// Stand-in for uplink-java ObjectOutputStream: writes an object; it appears only on commit(), abort() drops it.
package io.storj;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Writes to a local temporary file that commit() hands to the local store, unlike uplink-java,
 * which uploads the data to the Storj network.
 */
public class ObjectOutputStream extends OutputStream {
    private final LocalStore store;
    private final String bucket;
    private final String key;
    private final Date expires;
    private final File temp;
    private final OutputStream out;
    private final UploadProcess uploadProcess;
    private Map<String, String> customMetadata = new HashMap<>();
    private boolean done;

    ObjectOutputStream(LocalStore store, String bucket, String key, Date expires, long expectedLength) {
        this.store = store;
        this.bucket = bucket;
        this.key = key;
        this.expires = expires;
        this.temp = store.tempFile(bucket, null);
        this.uploadProcess = new UploadProcess(expectedLength);
        try {
            this.out = new FileOutputStream(temp);
        } catch (IOException e) {
            throw LocalStore.storageError(e, temp.getParentFile());
        }
    }

    public UploadProcess getUploadProcess() {
        return uploadProcess;
    }

    public void setCustomMetadata(Map<String, String> customMetadata) {
        this.customMetadata = customMetadata == null ? new HashMap<String, String>() : new HashMap<>(customMetadata);
    }

    @Override
    public void write(int b) throws IOException {
        write(new byte[]{(byte) b}, 0, 1);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        if (done) {
            throw new StorjException("upload already " + "finished (\"" + key + "\")");
        }
        try {
            out.write(b, off, len);
        } catch (IOException e) {
            throw LocalStore.storageError(e, temp.getParentFile());
        }
        uploadProcess.add(len);
    }

    /** Information about the object being uploaded. */
    public ObjectInfo info() {
        return new ObjectInfo(bucket, key, false, new SystemMetadata(new Date(), expires, uploadProcess.getCurrent()), customMetadata);
    }

    public ObjectInfo commit() {
        if (done) {
            throw new StorjException("upload already finished (\"" + key + "\")");
        }
        done = true;
        try {
            out.close();
        } catch (IOException e) {
            //noinspection ResultOfMethodCallIgnored
            temp.delete();
            throw LocalStore.storageError(e, temp.getParentFile());
        }
        return store.commitObject(bucket, key, temp, expires, customMetadata);
    }

    public void abort() {
        if (done) {
            return;
        }
        done = true;
        try {
            out.close();
        } catch (IOException ignored) {
            // dropped anyway
        }
        //noinspection ResultOfMethodCallIgnored
        temp.delete();
    }

    /** Closing without commit aborts the upload. */
    @Override
    public void close() {
        abort();
    }
}
