// Stand-in for uplink-java PartUpload: writes one part of a multipart upload; the part counts after commit().
package io.storj;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Date;

/**
 * Writes the part to a local file in the upload's folder, unlike uplink-java, which sends it to
 * the Storj network.
 */
public class PartOutputStream extends OutputStream {
    private final File temp;
    private final File target;
    private final long partNumber;
    private final OutputStream out;
    private final UploadProcess uploadPartProcess;
    private boolean done;

    PartOutputStream(File uploadDir, long partNumber, long expectedSize) {
        this.partNumber = partNumber;
        this.target = new File(uploadDir, "part-" + partNumber);
        this.temp = new File(uploadDir, "part-" + partNumber + ".tmp");
        this.uploadPartProcess = new UploadProcess(expectedSize);
        try {
            this.out = new FileOutputStream(temp);
        } catch (IOException e) {
            throw LocalStore.storageError(e, uploadDir);
        }
    }

    public UploadProcess getUploadPartProcess() {
        return uploadPartProcess;
    }

    @Override
    public void write(int b) throws IOException {
        write(new byte[]{(byte) b}, 0, 1);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        if (done) {
            throw new StorjException("part upload already finished (" + partNumber + ")");
        }
        try {
            out.write(b, off, len);
        } catch (IOException e) {
            throw LocalStore.storageError(e, temp.getParentFile());
        }
        uploadPartProcess.add(len);
    }

    public PartInfo info() {
        File f = target.exists() ? target : temp;
        return new PartInfo(partNumber, f.length(), new Date(f.lastModified()), "");
    }

    public void commit() {
        if (done) {
            throw new StorjException("part upload already finished (" + partNumber + ")");
        }
        done = true;
        try {
            out.close();
            if (target.exists() && !target.delete()) {
                throw new IOException("cannot replace " + target);
            }
            if (!temp.renameTo(target)) {
                throw new IOException("cannot commit " + target);
            }
        } catch (IOException e) {
            //noinspection ResultOfMethodCallIgnored
            temp.delete();
            throw LocalStore.storageError(e, temp.getParentFile());
        }
    }

    public void abort() {
        if (done) {
            return;
        }
        done = true;
        try {
            out.close();
        } catch (IOException ignored) {
            // dropped anyway
        }
        //noinspection ResultOfMethodCallIgnored
        temp.delete();
    }

    @Override
    public void close() {
        abort();
    }
}
