// Stand-in for uplink-java Access: a serialized access grant; the local store keeps one project per grant.
package io.storj;

public class Access {
    private final String serialized;

    private Access(String serialized) {
        this.serialized = serialized;
    }

    public static Access parse(String serialized) {
        if (serialized == null || serialized.trim().isEmpty()) {
            throw new StorjException("invalid access grant: empty");
        }
        return new Access(serialized.trim());
    }

    public String serialize() {
        return serialized;
    }
}
