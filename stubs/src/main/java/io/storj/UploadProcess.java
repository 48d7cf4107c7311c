// Stand-in for the uplink fork's upload progress: bytes written so far of the expected total (-1 when unknown).
package io.storj;

public class UploadProcess {
    private volatile long current;
    private final long total;

    UploadProcess(long total) {
        this.total = total;
    }

    void add(long n) {
        current += n;
    }

    public long getCurrent() {
        return current;
    }

    public long getTotal() {
        return total;
    }

    @Override
    public String toString() {
        return "UploadProcess{current=" + current + ", total=" + total + "}";
    }
}
