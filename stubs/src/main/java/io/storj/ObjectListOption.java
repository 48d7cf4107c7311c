// Stand-in for uplink-java ObjectListOption: prefix, recursive, and whether to include system/custom metadata.
package io.storj;

public class ObjectListOption {
    final String prefix;
    final boolean recursive;
    final boolean system;
    final boolean custom;

    private ObjectListOption(String prefix, boolean recursive, boolean system, boolean custom) {
        this.prefix = prefix;
        this.recursive = recursive;
        this.system = system;
        this.custom = custom;
    }

    public static ObjectListOption prefix(String prefix) {
        return new ObjectListOption(prefix, false, false, false);
    }

    public static ObjectListOption recursive() {
        return new ObjectListOption(null, true, false, false);
    }

    public static ObjectListOption system() {
        return new ObjectListOption(null, false, true, false);
    }

    public static ObjectListOption custom() {
        return new ObjectListOption(null, false, false, true);
    }
}
