// Stand-in for uplink-java UploadInfo: a pending multipart upload (id and object key).
package io.storj;

import java.util.Map;

public class UploadInfo {
    private final String uploadId;
    private final String key;
    private final boolean isPrefix;
    private final SystemMetadata systemMetadata;
    private final Map<String, String> customMetadata;

    UploadInfo(String uploadId, String key, boolean isPrefix, SystemMetadata systemMetadata, Map<String, String> customMetadata) {
        this.uploadId = uploadId;
        this.key = key;
        this.isPrefix = isPrefix;
        this.systemMetadata = systemMetadata;
        this.customMetadata = customMetadata;
    }

    public String getUploadId() {
        return uploadId;
    }

    public String getKey() {
        return key;
    }

    public boolean isPrefix() {
        return isPrefix;
    }

    public SystemMetadata getSystemMetadata() {
        return systemMetadata;
    }

    public Map<String, String> getCustomMetadata() {
        return customMetadata;
    }

    @Override
    public String toString() {
        return "UploadInfo{uploadId=" + uploadId + ", key=" + key + ", isPrefix=" + isPrefix + "}";
    }
}
