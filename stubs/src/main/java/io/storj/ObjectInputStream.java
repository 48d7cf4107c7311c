// Stand-in for uplink-java ObjectInputStream: reads an object from an offset, up to a length.
package io.storj;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

/**
 * Reads the object's bytes from a local file, unlike uplink-java, which streams them from the
 * Storj network.
 */
public class ObjectInputStream extends InputStream {
    private final ObjectInfo info;
    private final RandomAccessFile file;
    private long remaining;

    ObjectInputStream(ObjectInfo info, File data, long offset, long length) {
        this.info = info;
        try {
            this.file = new RandomAccessFile(data, "r");
            long size = file.length();
            long start = Math.max(0, Math.min(offset, size));
            file.seek(start);
            this.remaining = length < 0 ? size - start : Math.min(length, size - start);
        } catch (IOException e) {
            throw new StorjException("object not found (\"" + info.getKey() + "\")", false, e);
        }
    }

    public ObjectInfo info() {
        return info;
    }

    @Override
    public int read() throws IOException {
        byte[] one = new byte[1];
        int n = read(one, 0, 1);
        return n == -1 ? -1 : one[0] & 0xff;
    }

    @Override
    public int read(byte[] b, int off, int len) throws IOException {
        if (remaining <= 0) {
            return -1;
        }
        int n = file.read(b, off, (int) Math.min(len, remaining));
        if (n > 0) {
            remaining -= n;
        }
        return n;
    }

    @Override
    public int available() {
        return (int) Math.min(Integer.MAX_VALUE, remaining);
    }

    @Override
    public void close() throws IOException {
        file.close();
    }
}
