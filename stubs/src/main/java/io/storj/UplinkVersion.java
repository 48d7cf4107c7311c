// Stand-in for uplink-java UplinkVersion: the library version string.
package io.storj;

public class UplinkVersion {
    private final String version;

    UplinkVersion(String version) {
        this.version = version;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public String toString() {
        return version;
    }
}
