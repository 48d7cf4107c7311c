// The box stand-in's users (Nextcloud accounts) and groups, kept in memory; the IM stand-in's users are these.
package standins.box;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

public final class BoxUsers {
    private BoxUsers() {
    }

    public static final class User {
        public final String id;
        public volatile String password;
        public volatile String displayName;
        public volatile boolean enabled = true;
        public volatile String email = "";
        /** Quota in bytes; UNLIMITED (Nextcloud's -3) when none is set. */
        public volatile long quota = UNLIMITED;
        /** Last successful login, ms since the epoch (0: never). */
        public volatile long lastLogin;
        public final Set<String> groups = new ConcurrentSkipListSet<>();

        public User(String id, String password, String displayName) {
            this.id = id;
            this.password = password;
            this.displayName = displayName;
        }
    }

    public static final long UNLIMITED = -3;
    /** The admin group: its members may manage users and groups. */
    public static final String ADMIN_GROUP = "admin";
    private static final Map<String, User> USERS = new ConcurrentHashMap<>();
    /** Every group of the box, with or without members. */
    public static final Set<String> GROUPS = new ConcurrentSkipListSet<>(List.of(ADMIN_GROUP));

    public static User add(String id, String password, String displayName) {
        User user = new User(id, password, displayName);
        if (USERS.putIfAbsent(id, user) != null) throw new IllegalStateException("user exists: " + id);
        return user;
    }

    public static User get(String id) {
        return id == null ? null : USERS.get(id);
    }

    public static User remove(String id) {
        return USERS.remove(id);
    }

    public static boolean isAdmin(User user) {
        return user != null && user.groups.contains(ADMIN_GROUP);
    }

    public static List<User> all() {
        List<User> list = new ArrayList<>(USERS.values());
        list.sort((a, b) -> a.id.compareTo(b.id));
        return list;
    }

    /** Basic credentials check: the user exists, is enabled and the password matches. */
    public static User check(String id, String password) {
        User user = get(id);
        return user != null && user.enabled && user.password.equals(password) ? user : null;
    }
}
