// Stand-in for owncloud-android-library: a file (or file range) request body reporting bytes sent to listeners.
package com.owncloud.android.lib.resources.files;

import com.owncloud.android.lib.common.network.OnDatatransferProgressListener;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Collection;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.BufferedSink;

final class ProgressRequestBody extends RequestBody {
    interface Counter {
        long add(long n);

        long total();
    }

    private final File file;
    private final long offset;
    private final long length;
    private final MediaType mediaType;
    private final Collection<OnDatatransferProgressListener> listeners;
    private final Counter counter;

    ProgressRequestBody(File file, long offset, long length, MediaType mediaType,
                        Collection<OnDatatransferProgressListener> listeners, Counter counter) {
        this.file = file;
        this.offset = offset;
        this.length = length;
        this.mediaType = mediaType;
        this.listeners = listeners;
        this.counter = counter;
    }

    @Override
    public MediaType contentType() {
        return mediaType;
    }

    @Override
    public long contentLength() {
        return length;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        byte[] buffer = new byte[64 * 1024];
        try (RandomAccessFile raf = new RandomAccessFile(file, "r")) {
            raf.seek(offset);
            long remaining = length;
            while (remaining > 0) {
                int read = raf.read(buffer, 0, (int) Math.min(buffer.length, remaining));
                if (read < 0) {
                    throw new IOException("File shorter than expected: " + file);
                }
                sink.write(buffer, 0, read);
                remaining -= read;
                long soFar = counter.add(read);
                synchronized (listeners) {
                    for (OnDatatransferProgressListener l : listeners) {
                        l.onTransferProgress(read, soFar, counter.total(), file.getAbsolutePath());
                    }
                }
            }
        }
    }
}
