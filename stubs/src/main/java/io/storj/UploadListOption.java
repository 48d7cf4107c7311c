// Stand-in for uplink-java UploadListOption: prefix, recursive, and whether to include system/custom metadata.
package io.storj;

public class UploadListOption {
    final String prefix;
    final boolean recursive;
    final boolean system;
    final boolean custom;

    private UploadListOption(String prefix, boolean recursive, boolean system, boolean custom) {
        this.prefix = prefix;
        this.recursive = recursive;
        this.system = system;
        this.custom = custom;
    }

    public static UploadListOption prefix(String prefix) {
        return new UploadListOption(prefix, false, false, false);
    }

    public static UploadListOption recursive() {
        return new UploadListOption(null, true, false, false);
    }

    public static UploadListOption system() {
        return new UploadListOption(null, false, true, false);
    }

    public static UploadListOption custom() {
        return new UploadListOption(null, false, false, true);
    }
}
