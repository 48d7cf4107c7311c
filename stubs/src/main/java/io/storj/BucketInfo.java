// Stand-in for uplink-java BucketInfo: a bucket's name and creation time.
package io.storj;

import java.util.Date;

public class BucketInfo {
    private final String name;
    private final Date created;

    BucketInfo(String name, Date created) {
        this.name = name;
        this.created = created;
    }

    public String getName() {
        return name;
    }

    public Date getCreated() {
        return created;
    }

    @Override
    public String toString() {
        return "BucketInfo{name=" + name + ", created=" + created + "}";
    }
}
