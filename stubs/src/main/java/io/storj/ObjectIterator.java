// Stand-in for uplink-java ObjectIterator: iterates objects (listed when the listing was made).
package io.storj;

import java.util.Iterator;
import java.util.List;

public class ObjectIterator implements Iterable<ObjectInfo>, AutoCloseable {
    private final List<ObjectInfo> items;

    ObjectIterator(List<ObjectInfo> items) {
        this.items = items;
    }

    @Override
    public Iterator<ObjectInfo> iterator() {
        return items.iterator();
    }

    @Override
    public void close() {
        // nothing held open
    }
}
