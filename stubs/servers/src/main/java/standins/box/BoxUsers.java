// The box stand-in's users (Nextcloud accounts), kept in memory; the IM stand-in's users are these.
package standins.box;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class BoxUsers {
    private BoxUsers() {
    }

    public static final class User {
        public final String id;
        public volatile String password;
        public volatile String displayName;
        public volatile boolean enabled = true;

        public User(String id, String password, String displayName) {
            this.id = id;
            this.password = password;
            this.displayName = displayName;
        }
    }

    private static final Map<String, User> USERS = new ConcurrentHashMap<>();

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
