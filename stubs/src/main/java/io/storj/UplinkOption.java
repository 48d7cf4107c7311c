// Stand-in for uplink-java UplinkOption: options of an Uplink (the temp folder for uploads).
package io.storj;

public class UplinkOption {
    final String tempDir;

    private UplinkOption(String tempDir) {
        this.tempDir = tempDir;
    }

    public static UplinkOption tempDir(String tempDir) {
        return new UplinkOption(tempDir);
    }
}
