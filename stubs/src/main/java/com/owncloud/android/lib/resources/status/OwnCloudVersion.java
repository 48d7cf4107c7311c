// Stand-in for owncloud-android-library OwnCloudVersion: a server version, comparable by major.minor.micro.
package com.owncloud.android.lib.resources.status;

public class OwnCloudVersion implements Comparable<OwnCloudVersion> {
    public static final OwnCloudVersion nextcloud_19 = new OwnCloudVersion(0x13000000);
    public static final OwnCloudVersion nextcloud_20 = new OwnCloudVersion(0x14000000);

    private final int version;

    private OwnCloudVersion(int version) {
        this.version = version;
    }

    /** Parses "major.minor.micro[...]". */
    public OwnCloudVersion(String string) {
        int v = 0;
        String[] parts = string == null ? new String[0] : string.split("\\.");
        for (int i = 0; i < 4; i++) {
            int n = 0;
            if (i < parts.length) {
                try {
                    n = Integer.parseInt(parts[i].replaceAll("[^0-9].*$", ""));
                } catch (NumberFormatException ignored) {
                    n = 0;
                }
            }
            v = (v << 8) | (n & 0xff);
        }
        version = v;
    }

    public int getMajorVersionNumber() {
        return (version >>> 24) & 0xff;
    }

    public String getVersion() {
        return ((version >>> 24) & 0xff) + "." + ((version >>> 16) & 0xff) + "." + ((version >>> 8) & 0xff);
    }

    public boolean isNewerOrEqual(OwnCloudVersion another) {
        return compareTo(another) >= 0;
    }

    @Override
    public int compareTo(OwnCloudVersion another) {
        return Integer.compareUnsigned(version, another.version);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof OwnCloudVersion && ((OwnCloudVersion) o).version == version;
    }

    @Override
    public int hashCode() {
        return version;
    }

    @Override
    public String toString() {
        return getVersion();
    }
}
