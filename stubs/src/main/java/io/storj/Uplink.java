// Stand-in for uplink-java Uplink: opens projects. The Storj network can't be reached here, so projects are kept under a local folder (system property "io.storj.local.dir", default <java.io.tmpdir>/storj-local).
package io.storj;

import java.io.File;

public class Uplink {
    public static final String ROOT_PROPERTY = "io.storj.local.dir";

    private final String tempDir;

    public Uplink(UplinkOption... options) {
        String temp = null;
        for (UplinkOption option : options) {
            if (option.tempDir != null) {
                temp = option.tempDir;
            }
        }
        this.tempDir = temp;
    }

    static File root() {
        String dir = System.getProperty(ROOT_PROPERTY);
        if (dir == null || dir.isEmpty()) {
            dir = new File(System.getProperty("java.io.tmpdir"), "storj-local").getPath();
        }
        return new File(dir);
    }

    public Project openProject(Access access) {
        if (access == null) {
            throw new StorjException("access grant is null");
        }
        return new Project(new LocalStore(new File(root(), LocalStore.hash(access.serialize()).substring(0, 16))), tempDir);
    }
}
