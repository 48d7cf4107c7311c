// Stand-in for uplink-java ObjectInfo system metadata: creation, expiry and size of an object.
package io.storj;

import java.util.Date;

public class SystemMetadata {
    private final Date created;
    private final Date expires;
    private final long contentLength;

    SystemMetadata(Date created, Date expires, long contentLength) {
        this.created = created;
        this.expires = expires;
        this.contentLength = contentLength;
    }

    public Date getCreated() {
        return created;
    }

    public Date getExpires() {
        return expires;
    }

    public long getContentLength() {
        return contentLength;
    }

    @Override
    public String toString() {
        return "SystemMetadata{created=" + created + ", expires=" + expires + ", contentLength=" + contentLength + "}";
    }
}
