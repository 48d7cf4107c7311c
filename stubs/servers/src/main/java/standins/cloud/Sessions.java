// Shared by the cloud account server and the cloud-disk gateway (one process): the tokens issued at login, and each
// account's Storj access grant, which names that account's store in the io.storj stand-in's folder.
package standins.cloud;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Sessions {
    private Sessions() {
    }

    private static final String ACCESS_PREFIX = "standin-access:";
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();

    /** The access grant of an account: io.storj's Uplink keeps one project per grant. */
    public static String access(String account) {
        return ACCESS_PREFIX + account;
    }

    /** The account an access grant was issued for, or null. */
    public static String accountOfAccess(String access) {
        return access != null && access.startsWith(ACCESS_PREFIX) ? access.substring(ACCESS_PREFIX.length()) : null;
    }

    public static void putToken(String token, String account) {
        TOKENS.put(token, account);
    }

    /** The account a login token was issued to, or null for an unknown (invalid) token. */
    public static String accountOfToken(String token) {
        return token == null ? null : TOKENS.get(token);
    }

    /** Drops every token of the account (log out elsewhere, account deleted). */
    public static void dropTokens(String account) {
        TOKENS.values().removeIf(account::equals);
    }
}
