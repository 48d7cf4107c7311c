// Stand-in for uplink-java ObjectDownloadOption: byte offset and length of a download.
package io.storj;

public class ObjectDownloadOption {
    final Long offset;
    final Long length;

    private ObjectDownloadOption(Long offset, Long length) {
        this.offset = offset;
        this.length = length;
    }

    public static ObjectDownloadOption offset(long offset) {
        return new ObjectDownloadOption(offset, null);
    }

    public static ObjectDownloadOption length(long length) {
        return new ObjectDownloadOption(null, length);
    }
}
