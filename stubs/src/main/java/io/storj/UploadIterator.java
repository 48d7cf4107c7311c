// Stand-in for uplink-java UploadIterator: iterates pending uploads (listed when the listing was made).
package io.storj;

import java.util.Iterator;
import java.util.List;

public class UploadIterator implements Iterable<UploadInfo>, AutoCloseable {
    private final List<UploadInfo> items;

    UploadIterator(List<UploadInfo> items) {
        this.items = items;
    }

    @Override
    public Iterator<UploadInfo> iterator() {
        return items.iterator();
    }

    @Override
    public void close() {
        // nothing held open
    }
}
