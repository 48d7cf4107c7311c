// Stand-in for uplink-java Project (with the fork's progress and multipart members): bucket and object operations on the local store.
package io.storj;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Works on a local folder picked from the access grant, unlike uplink-java, which talks to the
 * Storj network; no permission of the grant is checked here.
 */
public class Project implements AutoCloseable {
    private static final UplinkVersion VERSION = new UplinkVersion("local-1.0");
    private static volatile String debugLogPath;

    private final LocalStore store;
    private final String tempDir;
    private boolean closed;

    Project(LocalStore store, String tempDir) {
        this.store = store;
        this.tempDir = tempDir;
        LocalStore.mkdirs(store.root);
    }

    public static void uplinkInit() {
        LocalStore.mkdirs(Uplink.root());
    }

    public static UplinkVersion getVision() {
        return VERSION;
    }

    public static void setDebugLogPath(String path) {
        debugLogPath = path;
    }

    private void checkOpen() {
        if (closed) {
            throw new StorjException("project closed");
        }
    }

    public BucketIterator listBuckets() {
        checkOpen();
        return new BucketIterator(store.listBuckets());
    }

    public BucketInfo statBucket(String bucket) {
        checkOpen();
        return store.bucketInfo(bucket);
    }

    public BucketInfo createBucket(String bucket) {
        checkOpen();
        return store.createBucket(bucket, true);
    }

    public BucketInfo ensureBucket(String bucket) {
        checkOpen();
        return store.createBucket(bucket, false);
    }

    public BucketInfo deleteBucket(String bucket) {
        checkOpen();
        return store.deleteBucket(bucket);
    }

    /**
     * Only prefix and recursive are read from the options; the system and custom flags are
     * ignored, whereas in uplink-java they decide whether system and custom metadata are included
     * in the results.
     */
    public ObjectIterator listObjects(String bucket, ObjectListOption... options) {
        checkOpen();
        String prefix = null;
        boolean recursive = false;
        for (ObjectListOption o : options) {
            if (o.prefix != null) {
                prefix = o.prefix;
            }
            recursive |= o.recursive;
        }
        return new ObjectIterator(store.listObjects(bucket, prefix, recursive));
    }

    public ObjectInfo statObject(String bucket, String key) {
        checkOpen();
        return store.statObject(bucket, key);
    }

    /** The deleted object, or null when there was none under the key. */
    public ObjectInfo deleteObject(String bucket, String key) {
        checkOpen();
        store.existingBucket(bucket);
        return store.deleteObject(bucket, key);
    }

    public ObjectInputStream downloadObject(String bucket, String key, ObjectDownloadOption... options) {
        checkOpen();
        ObjectInfo info = store.statObject(bucket, key);
        long offset = 0;
        long length = -1;
        for (ObjectDownloadOption o : options) {
            if (o.offset != null) {
                offset = o.offset;
            }
            if (o.length != null) {
                length = o.length;
            }
        }
        return new ObjectInputStream(info, store.dataFile(bucket, key), offset, length);
    }

    public ObjectOutputStream uploadObject(String bucket, String key, ObjectUploadOption... options) {
        checkOpen();
        Date expires = null;
        for (ObjectUploadOption o : options) {
            if (o.expires != null) {
                expires = o.expires;
            }
        }
        return new ObjectOutputStream(store, bucket, key, expires, -1);
    }

    /** An upload whose progress (uploadProcess) is measured against the given length. */
    public ObjectOutputStream uploadObjectProgress(String bucket, String key, long length) {
        checkOpen();
        return new ObjectOutputStream(store, bucket, key, null, length);
    }

    public void moveObject(String bucket, String key, String newBucket, String newKey) {
        checkOpen();
        store.moveObject(bucket, key, newBucket, newKey);
    }

    public UploadInfo beginPartUpload(String bucket, String key) {
        checkOpen();
        return store.beginUpload(bucket, key);
    }

    public PartOutputStream uploadPart(String bucket, String key, String uploadId, long partNumber) {
        checkOpen();
        return new PartOutputStream(store.uploadDir(bucket, key, uploadId), partNumber, -1);
    }

    /** A part upload whose progress (uploadPartProcess) is measured against the given size. */
    public PartOutputStream uploadPartProgress(String bucket, String key, String uploadId, long partNumber, long size) {
        checkOpen();
        return new PartOutputStream(store.uploadDir(bucket, key, uploadId), partNumber, size);
    }

    public ObjectInfo endPartUpload(String bucket, String key, String uploadId, ObjectCommitUploadOption... options) {
        checkOpen();
        Map<String, String> custom = new HashMap<>();
        for (ObjectCommitUploadOption o : options) {
            if (o.customMetadata != null) {
                custom.putAll(o.customMetadata);
            }
        }
        return store.completeUpload(bucket, key, uploadId, custom);
    }

    public void abortUpload(String bucket, String key, String uploadId) {
        checkOpen();
        store.abortUpload(bucket, key, uploadId);
    }

    /**
     * As in listObjects, the system and custom flags are ignored here, unlike uplink-java, where
     * they decide whether metadata is included.
     */
    public UploadIterator listUploads(String bucket, UploadListOption... options) {
        checkOpen();
        String prefix = null;
        boolean recursive = false;
        for (UploadListOption o : options) {
            if (o.prefix != null) {
                prefix = o.prefix;
            }
            recursive |= o.recursive;
        }
        return new UploadIterator(store.listUploads(bucket, prefix, recursive));
    }

    public PartIterator listUploadParts(String bucket, String key, String uploadId) {
        checkOpen();
        return new PartIterator(store.listParts(bucket, key, uploadId));
    }

    /**
     * Only marks the project closed so later calls fail, unlike uplink-java, which also closes the
     * underlying native project.
     */
    @Override
    public void close() {
        closed = true;
    }

    @Override
    public String toString() {
        return "Project{root=" + store.root + "}";
    }

    File root() {
        return store.root;
    }
}
