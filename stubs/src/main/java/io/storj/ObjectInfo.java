// Stand-in for uplink-java ObjectInfo: an object key (or a folder prefix) with its system and custom metadata.
package io.storj;

import java.util.Collections;
import java.util.Map;

public class ObjectInfo {
    private final String bucket;
    private final String key;
    private final boolean isPrefix;
    private final SystemMetadata systemMetadata;
    private final Map<String, String> customMetadata;

    ObjectInfo(String bucket, String key, boolean isPrefix, SystemMetadata systemMetadata, Map<String, String> customMetadata) {
        this.bucket = bucket;
        this.key = key;
        this.isPrefix = isPrefix;
        this.systemMetadata = systemMetadata;
        this.customMetadata = customMetadata == null ? Collections.<String, String>emptyMap() : customMetadata;
    }

    public String getBucket() {
        return bucket;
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
        return "ObjectInfo{bucket=" + bucket + ", key=" + key + ", isPrefix=" + isPrefix + ", system=" + systemMetadata
                + ", custom=" + customMetadata + "}";
    }
}
