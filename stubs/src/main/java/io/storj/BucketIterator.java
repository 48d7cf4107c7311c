// Stand-in for uplink-java BucketIterator: iterates buckets (listed when the listing was made).
package io.storj;

import java.util.Iterator;
import java.util.List;

public class BucketIterator implements Iterable<BucketInfo>, AutoCloseable {
    private final List<BucketInfo> items;

    BucketIterator(List<BucketInfo> items) {
        this.items = items;
    }

    @Override
    public Iterator<BucketInfo> iterator() {
        return items.iterator();
    }

    @Override
    public void close() {
        // nothing held open
    }
}
