// Stand-in for uplink-java StorjException: a failed project operation (missing bucket/object, no space...).
package io.storj;

public class StorjException extends RuntimeException {
    private final boolean noEnoughSpace;

    public StorjException(String message) {
        this(message, false, null);
    }

    public StorjException(String message, boolean noEnoughSpace, Throwable cause) {
        super(message, cause);
        this.noEnoughSpace = noEnoughSpace;
    }

    /** True when the failure was a lack of storage space. */
    public boolean isNoEnoughSpaceError() {
        return noEnoughSpace;
    }
}
