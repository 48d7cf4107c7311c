// Stand-in for uplink-java ObjectUploadOption: expiry time of an uploaded object.
package io.storj;

import java.util.Date;

public class ObjectUploadOption {
    final Date expires;

    private ObjectUploadOption(Date expires) {
        this.expires = expires;
    }

    public static ObjectUploadOption expires(Date expires) {
        return new ObjectUploadOption(expires);
    }
}
