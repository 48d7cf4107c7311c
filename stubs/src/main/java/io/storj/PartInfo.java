// Stand-in for uplink-java PartInfo: a committed part of a multipart upload.
package io.storj;

import java.util.Date;

public class PartInfo {
    private final long partNumber;
    private final long size;
    private final Date modified;
    private final String etag;

    PartInfo(long partNumber, long size, Date modified, String etag) {
        this.partNumber = partNumber;
        this.size = size;
        this.modified = modified;
        this.etag = etag;
    }

    public long getPartNumber() {
        return partNumber;
    }

    public long getSize() {
        return size;
    }

    public Date getModified() {
        return modified;
    }

    public String getEtag() {
        return etag;
    }

    @Override
    public String toString() {
        return "PartInfo{partNumber=" + partNumber + ", size=" + size + ", modified=" + modified + "}";
    }
}
