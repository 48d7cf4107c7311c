// Stand-in for uplink-java ObjectCommitUploadOption: custom metadata set when a multipart upload is committed.
package io.storj;

import java.util.HashMap;
import java.util.Map;

public class ObjectCommitUploadOption {
    final Map<String, String> customMetadata;

    private ObjectCommitUploadOption(Map<String, String> customMetadata) {
        this.customMetadata = customMetadata;
    }

    public static ObjectCommitUploadOption customMetadata(Map<String, String> customMetadata) {
        return new ObjectCommitUploadOption(customMetadata == null ? new HashMap<String, String>() : new HashMap<>(customMetadata));
    }
}
