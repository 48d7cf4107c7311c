// Stand-in for uplink-java PartIterator: iterates parts of an upload (listed when the listing was made).
package io.storj;

import java.util.Iterator;
import java.util.List;

public class PartIterator implements Iterable<PartInfo>, AutoCloseable {
    private final List<PartInfo> items;

    PartIterator(List<PartInfo> items) {
        this.items = items;
    }

    @Override
    public Iterator<PartInfo> iterator() {
        return items.iterator();
    }

    @Override
    public void close() {
        // nothing held open
    }
}
