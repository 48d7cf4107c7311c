// Stand-in for the Storj network behind uplink-java: buckets, objects and multipart uploads kept in a local folder.
package io.storj;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.regex.Pattern;

final class LocalStore {
    private static final Pattern BUCKET_NAME = Pattern.compile("[a-z0-9][a-z0-9.-]{1,61}[a-z0-9]");
    private static final String CUSTOM = "custom.";

    final File root;

    LocalStore(File root) {
        this.root = root;
    }

    static String hash(String s) {
        try {
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            StringBuilder sb = new StringBuilder();
            for (byte b : md.digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format(Locale.US, "%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- buckets

    File bucketDir(String bucket) {
        return new File(new File(root, "buckets"), bucket);
    }

    File existingBucket(String bucket) {
        File dir = bucketDir(bucket == null ? "" : bucket);
        if (bucket == null || bucket.isEmpty() || !new File(dir, ".bucket").isFile()) {
            throw new StorjException("bucket not found (\"" + bucket + "\")");
        }
        return dir;
    }

    BucketInfo bucketInfo(String bucket) {
        File marker = new File(existingBucket(bucket), ".bucket");
        return new BucketInfo(bucket, new Date(marker.lastModified()));
    }

    synchronized BucketInfo createBucket(String bucket, boolean failIfExists) {
        if (bucket == null || !BUCKET_NAME.matcher(bucket).matches()) {
            throw new StorjException("bucket name invalid (\"" + bucket + "\")");
        }
        File dir = bucketDir(bucket);
        File marker = new File(dir, ".bucket");
        if (marker.isFile()) {
            if (failIfExists) {
                throw new StorjException("bucket already exists (\"" + bucket + "\")");
            }
            return new BucketInfo(bucket, new Date(marker.lastModified()));
        }
        mkdirs(new File(dir, "objects"));
        try {
            if (!marker.createNewFile() && !marker.isFile()) {
                throw new IOException("cannot create " + marker);
            }
        } catch (IOException e) {
            throw storageError(e, dir);
        }
        return new BucketInfo(bucket, new Date(marker.lastModified()));
    }

    List<BucketInfo> listBuckets() {
        List<BucketInfo> list = new ArrayList<>();
        File[] dirs = new File(root, "buckets").listFiles();
        if (dirs != null) {
            TreeMap<String, File> sorted = new TreeMap<>();
            for (File d : dirs) {
                if (new File(d, ".bucket").isFile()) {
                    sorted.put(d.getName(), d);
                }
            }
            for (Map.Entry<String, File> e : sorted.entrySet()) {
                list.add(new BucketInfo(e.getKey(), new Date(new File(e.getValue(), ".bucket").lastModified())));
            }
        }
        return list;
    }

    synchronized BucketInfo deleteBucket(String bucket) {
        BucketInfo info = bucketInfo(bucket);
        if (!listAll(bucket).isEmpty()) {
            throw new StorjException("bucket not empty (\"" + bucket + "\")");
        }
        deleteTree(bucketDir(bucket));
        deleteTree(new File(new File(root, "uploads"), bucket));
        return info;
    }

    // ---- objects

    File objectsDir(String bucket) {
        return new File(existingBucket(bucket), "objects");
    }

    File dataFile(String bucket, String key) {
        return new File(objectsDir(bucket), hash(key) + ".data");
    }

    File metaFile(String bucket, String key) {
        return new File(objectsDir(bucket), hash(key) + ".meta");
    }

    static Properties readProps(File file) throws IOException {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(file)) {
            p.load(in);
        }
        return p;
    }

    static void writeProps(Properties p, File file) throws IOException {
        File tmp = new File(file.getPath() + ".tmp");
        try (OutputStream out = new FileOutputStream(tmp)) {
            p.store(out, null);
        }
        if (!tmp.renameTo(file)) {
            if (!file.delete() || !tmp.renameTo(file)) {
                throw new IOException("cannot write " + file);
            }
        }
    }

    /** The object, or null when it does not exist or has expired. */
    ObjectInfo readObject(String bucket, File meta) {
        try {
            Properties p = readProps(meta);
            long expires = Long.parseLong(p.getProperty("expires", "0"));
            if (expires > 0 && expires < System.currentTimeMillis()) {
                return null;
            }
            Map<String, String> custom = new HashMap<>();
            for (String name : p.stringPropertyNames()) {
                if (name.startsWith(CUSTOM)) {
                    custom.put(name.substring(CUSTOM.length()), p.getProperty(name));
                }
            }
            return new ObjectInfo(bucket, p.getProperty("key"), false,
                    new SystemMetadata(new Date(Long.parseLong(p.getProperty("created", "0"))),
                            expires > 0 ? new Date(expires) : null, Long.parseLong(p.getProperty("length", "0"))),
                    custom);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    ObjectInfo statObject(String bucket, String key) {
        File meta = metaFile(bucket, key);
        ObjectInfo info = meta.isFile() ? readObject(bucket, meta) : null;
        if (info == null) {
            throw new StorjException("object not found (\"" + key + "\")");
        }
        return info;
    }

    /** Every live object of the bucket, sorted by key. */
    List<ObjectInfo> listAll(String bucket) {
        TreeMap<String, ObjectInfo> sorted = new TreeMap<>();
        File[] files = objectsDir(bucket).listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.getName().endsWith(".meta")) {
                    ObjectInfo info = readObject(bucket, f);
                    if (info != null) {
                        sorted.put(info.getKey(), info);
                    }
                }
            }
        }
        return new ArrayList<>(sorted.values());
    }

    /** Objects under a prefix; unless recursive, deeper keys collapse into one prefix entry per sub-folder. */
    List<ObjectInfo> listObjects(String bucket, String prefix, boolean recursive) {
        String p = prefix == null ? "" : prefix;
        List<ObjectInfo> result = new ArrayList<>();
        java.util.Set<String> prefixes = new java.util.HashSet<>();
        for (ObjectInfo info : listAll(bucket)) {
            String key = info.getKey();
            if (!key.startsWith(p)) {
                continue;
            }
            String rest = key.substring(p.length());
            int slash = rest.indexOf('/');
            if (!recursive && slash >= 0) {
                String sub = p + rest.substring(0, slash + 1);
                if (prefixes.add(sub)) {
                    result.add(new ObjectInfo(bucket, sub, true, new SystemMetadata(new Date(0), null, 0), null));
                }
            } else {
                result.add(info);
            }
        }
        return result;
    }

    synchronized ObjectInfo commitObject(String bucket, String key, File data, Date expires, Map<String, String> custom) {
        File target = dataFile(bucket, key);
        File meta = metaFile(bucket, key);
        Properties p = new Properties();
        p.setProperty("key", key);
        p.setProperty("created", Long.toString(System.currentTimeMillis()));
        p.setProperty("length", Long.toString(data.length()));
        if (expires != null) {
            p.setProperty("expires", Long.toString(expires.getTime()));
        }
        if (custom != null) {
            for (Map.Entry<String, String> e : custom.entrySet()) {
                if (e.getKey() != null && e.getValue() != null) {
                    p.setProperty(CUSTOM + e.getKey(), e.getValue());
                }
            }
        }
        try {
            if (target.exists() && !target.delete()) {
                throw new IOException("cannot replace " + target);
            }
            if (!data.renameTo(target)) {
                throw new IOException("cannot move " + data + " to " + target);
            }
            writeProps(p, meta);
        } catch (IOException e) {
            throw storageError(e, target.getParentFile());
        }
        return readObject(bucket, meta);
    }

    synchronized ObjectInfo deleteObject(String bucket, String key) {
        File meta = metaFile(bucket, key);
        ObjectInfo info = meta.isFile() ? readObject(bucket, meta) : null;
        //noinspection ResultOfMethodCallIgnored
        dataFile(bucket, key).delete();
        //noinspection ResultOfMethodCallIgnored
        meta.delete();
        return info;
    }

    synchronized void moveObject(String bucket, String key, String newBucket, String newKey) {
        ObjectInfo info = statObject(bucket, key);
        File data = dataFile(bucket, key);
        File moved = new File(objectsDir(newBucket), ".move-" + System.nanoTime());
        if (!data.renameTo(moved)) {
            throw new StorjException("cannot move object (\"" + key + "\")");
        }
        //noinspection ResultOfMethodCallIgnored
        metaFile(bucket, key).delete();
        File newMeta;
        commitObject(newBucket, newKey, moved, info.getSystemMetadata().getExpires(), info.getCustomMetadata());
        // keep the original creation time
        newMeta = metaFile(newBucket, newKey);
        try {
            Properties p = readProps(newMeta);
            Date created = info.getSystemMetadata().getCreated();
            if (created != null) {
                p.setProperty("created", Long.toString(created.getTime()));
            }
            writeProps(p, newMeta);
        } catch (IOException e) {
            throw storageError(e, newMeta.getParentFile());
        }
    }

    File tempFile(String bucket, String tempDir) {
        File dir = objectsDir(bucket);
        return new File(dir, ".upload-" + System.nanoTime() + "-" + Thread.currentThread().getId());
    }

    // ---- multipart uploads

    File uploadsDir(String bucket) {
        existingBucket(bucket);
        return new File(new File(root, "uploads"), bucket);
    }

    File uploadDir(String bucket, String key, String uploadId) {
        File dir = new File(uploadsDir(bucket), uploadId == null ? "" : uploadId);
        File info = new File(dir, "info");
        try {
            if (uploadId == null || uploadId.isEmpty() || !info.isFile() || !key.equals(readProps(info).getProperty("key"))) {
                throw new StorjException("upload not found (\"" + key + "\", " + uploadId + ")");
            }
        } catch (IOException e) {
            throw new StorjException("upload not found (\"" + key + "\", " + uploadId + ")");
        }
        return dir;
    }

    synchronized UploadInfo beginUpload(String bucket, String key) {
        String uploadId = hash(bucket + "/" + key + "/" + System.nanoTime() + "/" + Math.random()).substring(0, 32);
        File dir = new File(uploadsDir(bucket), uploadId);
        mkdirs(dir);
        Properties p = new Properties();
        p.setProperty("key", key);
        p.setProperty("created", Long.toString(System.currentTimeMillis()));
        try {
            writeProps(p, new File(dir, "info"));
        } catch (IOException e) {
            throw storageError(e, dir);
        }
        return new UploadInfo(uploadId, key, false, new SystemMetadata(new Date(), null, 0), new HashMap<String, String>());
    }

    List<UploadInfo> listUploads(String bucket, String prefix, boolean recursive) {
        String pre = prefix == null ? "" : prefix;
        TreeMap<String, UploadInfo> sorted = new TreeMap<>();
        File[] dirs = uploadsDir(bucket).listFiles();
        java.util.Set<String> prefixes = new java.util.HashSet<>();
        if (dirs != null) {
            for (File d : dirs) {
                try {
                    Properties p = readProps(new File(d, "info"));
                    String key = p.getProperty("key");
                    if (key == null || !key.startsWith(pre)) {
                        continue;
                    }
                    String rest = key.substring(pre.length());
                    int slash = rest.indexOf('/');
                    if (!recursive && slash >= 0) {
                        String sub = pre + rest.substring(0, slash + 1);
                        if (prefixes.add(sub)) {
                            sorted.put(sub + "\u0000", new UploadInfo("", sub, true, new SystemMetadata(new Date(0), null, 0), null));
                        }
                        continue;
                    }
                    sorted.put(key + "\u0000" + d.getName(), new UploadInfo(d.getName(), key, false,
                            new SystemMetadata(new Date(Long.parseLong(p.getProperty("created", "0"))), null, 0),
                            new HashMap<String, String>()));
                } catch (IOException | RuntimeException ignored) {
                    // not an upload folder
                }
            }
        }
        return new ArrayList<>(sorted.values());
    }

    List<PartInfo> listParts(String bucket, String key, String uploadId) {
        File dir = uploadDir(bucket, key, uploadId);
        TreeMap<Long, PartInfo> sorted = new TreeMap<>();
        File[] files = dir.listFiles();
        if (files != null) {
            for (File f : files) {
                String name = f.getName();
                if (name.startsWith("part-") && !name.endsWith(".tmp")) {
                    try {
                        long n = Long.parseLong(name.substring(5));
                        sorted.put(n, new PartInfo(n, f.length(), new Date(f.lastModified()), ""));
                    } catch (NumberFormatException ignored) {
                        // not a part
                    }
                }
            }
        }
        return new ArrayList<>(sorted.values());
    }

    File partFile(File uploadDir, long partNumber) {
        return new File(uploadDir, "part-" + partNumber);
    }

    synchronized ObjectInfo completeUpload(String bucket, String key, String uploadId, Map<String, String> custom) {
        File dir = uploadDir(bucket, key, uploadId);
        List<PartInfo> parts = listParts(bucket, key, uploadId);
        File assembled = tempFile(bucket, null);
        byte[] buffer = new byte[256 * 1024];
        try (OutputStream out = new FileOutputStream(assembled)) {
            for (PartInfo part : parts) {
                try (InputStream in = new FileInputStream(partFile(dir, part.getPartNumber()))) {
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            }
        } catch (IOException e) {
            //noinspection ResultOfMethodCallIgnored
            assembled.delete();
            throw storageError(e, dir);
        }
        ObjectInfo info = commitObject(bucket, key, assembled, null, custom);
        System.out.println("[storj] " + bucket + "/" + key + ": " + info.getSystemMetadata().getContentLength() + " bytes from " + parts.size() + " parts");
        deleteTree(dir);
        return info;
    }

    synchronized void abortUpload(String bucket, String key, String uploadId) {
        deleteTree(uploadDir(bucket, key, uploadId));
    }

    // ---- helpers

    static StorjException storageError(IOException e, File dir) {
        String message = String.valueOf(e.getMessage());
        boolean noSpace = message.contains("No space left") || message.contains("ENOSPC")
                || (dir != null && dir.getUsableSpace() == 0);
        return new StorjException((noSpace ? "not enough space: " : "storage error: ") + message, noSpace, e);
    }

    static void mkdirs(File dir) {
        if (!dir.isDirectory() && !dir.mkdirs() && !dir.isDirectory()) {
            throw new StorjException("cannot create " + dir);
        }
    }

    static void deleteTree(File f) {
        File[] children = f.listFiles();
        if (children != null) {
            for (File c : children) {
                deleteTree(c);
            }
        }
        //noinspection ResultOfMethodCallIgnored
        f.delete();
    }
}
