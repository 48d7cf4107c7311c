// Stands in for the box's Nextcloud OCS API (ocs/v1.php and ocs/v2.php, JSON, envelope {ocs:{meta,data}} with
// Nextcloud's status codes and v2 HTTP statuses): the caller (cloud/user, quota from the bytes stored), the provisioning
// API (users with details, search and paging; create; edit display name, e-mail, password, quota; enable/disable;
// delete; groups and their members; admin only where Nextcloud asks for it; a password policy of 8 characters), and
// files_sharing's shares list (the IM files' link share, whose token opens public.php/webdav).
package standins.box;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Serves the OCS routes from in-memory user, group and share lists. Unlike Nextcloud, there are no
 * subadmins, so every provisioning call other than reading or editing oneself needs the admin
 * group. Nextcloud also lets group subadmins manage the users of their groups.
 */
final class BoxOcs {
    private BoxOcs() {
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    /** A link share of a user's folder. */
    record Share(int id, String owner, String path, String token, long time) {
    }

    private static final List<Share> SHARES = new CopyOnWriteArrayList<>();

    /** An OCS error: Nextcloud's status code and message. */
    private static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static Share share(BoxUsers.User owner, String path) {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnpqrstuvwxyz23456789";
        SecureRandom random = new SecureRandom();
        StringBuilder token = new StringBuilder();
        for (int i = 0; i < 15; i++) token.append(chars.charAt(random.nextInt(chars.length())));
        Share share = new Share(SHARES.size() + 1, owner.id, path, token.toString(), System.currentTimeMillis() / 1000);
        SHARES.add(share);
        return share;
    }

    static Share byToken(String token) {
        return SHARES.stream().filter(s -> s.token.equals(token)).findFirst().orElse(null);
    }

    static void handle(HttpExchange ex, String path, BoxUsers.User me) throws IOException {
        try {
            reply(ex, path, 200, "OK", route(ex.getRequestMethod(), path.replaceFirst("^/ocs/v[12]\\.php", ""), params(ex), me));
        } catch (Fail f) {
            reply(ex, path, f.code, f.getMessage(), null);
        }
    }

    private static Object route(String method, String p, Map<String, Object> a, BoxUsers.User me) throws IOException {
        Matcher m;
        if (p.equals("/cloud/user") && method.equals("GET")) return user(me, true);
        // This list ignores query parameters such as path or shared_with_me, which Nextcloud uses
        // to filter; here it returns every link share the caller owns.
        if (p.equals("/apps/files_sharing/api/v1/shares") && method.equals("GET")) {
            List<Object> list = new ArrayList<>();
            for (Share s : SHARES) if (s.owner.equals(me.id)) list.add(share(s));
            return list;
        }
        if (!BoxUsers.isAdmin(me) && !(p.equals("/cloud/users/" + me.id) && (method.equals("GET") || method.equals("PUT")))) {
            throw new Fail(403, "Logged in account must be an admin");
        }
        if (p.equals("/cloud/users/details") || p.equals("/cloud/users")) {
            if (method.equals("POST")) return create(a);
            Map<String, Object> users = new LinkedHashMap<>();
            for (BoxUsers.User u : page(BoxUsers.all().stream().filter(u -> matches(a, u.id, u.displayName, u.email)).toList(), a)) {
                users.put(u.id, user(u, false));
            }
            return Map.of("users", p.endsWith("details") ? users : new ArrayList<>(users.keySet()));
        }
        if ((m = Pattern.compile("/cloud/users/([^/]+)(?:/(enable|disable|groups))?").matcher(p)).matches()) {
            BoxUsers.User u = BoxUsers.get(m.group(1));
            String what = m.group(2) == null ? "" : m.group(2);
            switch (method + " " + what) {
                case "GET ":
                    return user(existing(u), false);
                case "PUT ":
                    edit(existing(u), str(a, "key"), str(a, "value"), me);
                    return List.of();
                case "DELETE ":
                case "PUT enable":
                case "PUT disable":
                    if (u == null || u == me) throw new Fail(101, "");
                    if (method.equals("PUT")) {
                        u.enabled = what.equals("enable");
                    } else {
                        BoxUsers.remove(u.id);
                        SHARES.removeIf(s -> s.owner.equals(u.id));
                        delete(BoxStandIn.files(u.id));
                        delete(new File(BoxStandIn.dir, "box/uploads/" + u.id));
                    }
                    return List.of();
                case "GET groups":
                    return Map.of("groups", new ArrayList<>(existing(u).groups));
                case "POST groups":
                case "DELETE groups":
                    String g = str(a, "groupid");
                    if (g.isEmpty()) throw new Fail(101, "");
                    if (!BoxUsers.GROUPS.contains(g)) throw new Fail(102, "Group does not exist");
                    if (u == null) throw new Fail(103, "User does not exist");
                    if (method.equals("POST")) {
                        u.groups.add(g);
                    } else {
                        if (u == me && g.equals(BoxUsers.ADMIN_GROUP)) throw new Fail(105, "Cannot remove yourself from the admin group");
                        u.groups.remove(g);
                    }
                    return List.of();
                default:
                    throw new Fail(998, "");
            }
        }
        if (p.equals("/cloud/groups")) {
            if (method.equals("POST")) {
                String g = str(a, "groupid");
                if (g.isBlank()) throw new Fail(101, "Invalid group name");
                if (!BoxUsers.GROUPS.add(g)) throw new Fail(102, "group exists");
                return List.of();
            }
            return Map.of("groups", page(BoxUsers.GROUPS.stream().filter(g -> matches(a, g)).toList(), a));
        }
        if ((m = Pattern.compile("/cloud/groups/([^/]+)").matcher(p)).matches()) {
            String g = m.group(1);
            if (!BoxUsers.GROUPS.contains(g)) throw new Fail(method.equals("DELETE") ? 101 : 404, "Group does not exist");
            if (method.equals("GET")) return Map.of("users", BoxUsers.all().stream().filter(u -> u.groups.contains(g)).map(u -> u.id).toList());
            if (g.equals(BoxUsers.ADMIN_GROUP)) throw new Fail(102, "Cannot delete admin group");
            BoxUsers.GROUPS.remove(g);
            for (BoxUsers.User u : BoxUsers.all()) u.groups.remove(g);
            return List.of();
        }
        throw new Fail(998, "");
    }

    private static BoxUsers.User existing(BoxUsers.User u) {
        if (u == null) throw new Fail(404, "User does not exist");
        return u;
    }

    private static Object create(Map<String, Object> a) {
        String id = str(a, "userid");
        if (!id.matches("[a-zA-Z0-9 _.@\\-']+")) throw new Fail(101, "Invalid user id");
        if (BoxUsers.get(id) != null) throw new Fail(102, "User already exists");
        List<String> groups = list(a, "groups");
        for (String g : groups) if (!BoxUsers.GROUPS.contains(g)) throw new Fail(104, "Group " + g + " does not exist");
        String password = str(a, "password");
        policy(password);
        Long quota = a.containsKey("quota") ? quota(str(a, "quota")) : (Long) BoxUsers.UNLIMITED;
        if (quota == null) throw new Fail(101, "Invalid quota value");
        String name = str(a, "displayName");
        BoxUsers.User u = BoxUsers.add(id, password, name.isEmpty() ? id : name);
        u.email = str(a, "email");
        u.quota = quota;
        u.groups.addAll(groups);
        BoxStandIn.files(id).mkdirs();
        return Map.of("id", id);
    }

    private static void edit(BoxUsers.User u, String key, String value, BoxUsers.User me) {
        // Only these keys are known here. Nextcloud also edits phone, address, website, twitter,
        // language and locale, which this stub rejects with 103.
        switch (key) {
            case "displayname", "display" -> u.displayName = value;
            case "email" -> {
                if (!value.isEmpty() && !value.contains("@")) throw new Fail(102, "Invalid email");
                u.email = value;
            }
            case "password" -> {
                policy(value);
                u.password = value;
            }
            case "quota" -> {
                if (!BoxUsers.isAdmin(me)) throw new Fail(403, "Logged in account must be an admin");
                Long q = quota(value);
                if (q == null) throw new Fail(102, "Invalid quota value " + value);
                u.quota = q;
            }
            default -> throw new Fail(103, "Unknown key " + key);
        }
    }

    private static void policy(String password) {
        if (password.length() < 8) throw new Fail(107, "Password needs to be at least 8 characters long.");
    }

    /** Nextcloud's human file size ("10 GB", "512 MB", bytes); "none" or "" is unlimited; null when unreadable. */
    static Long quota(String s) {
        s = s.trim().toLowerCase(Locale.ROOT);
        if (s.isEmpty() || s.equals("none") || s.equals("default")) return BoxUsers.UNLIMITED;
        Matcher m = Pattern.compile("([0-9.]+)\\s*([kmgtp]?)b?").matcher(s);
        if (!m.matches()) return null;
        double n = Double.parseDouble(m.group(1)) * Math.pow(1024, " kmgtp".indexOf(m.group(2).isEmpty() ? " " : m.group(2)));
        return Math.round(n);
    }

    /** The user as cloud/user (own, with "display-name") or users/details show it. */
    static Map<String, Object> user(BoxUsers.User u, boolean own) {
        long used = BoxDav.size(BoxStandIn.files(u.id));
        long free = BoxDav.free(u, used);
        long total = u.quota < 0 ? used + free : Math.max(u.quota, used);
        Map<String, Object> quota = new LinkedHashMap<>();
        quota.put("free", free);
        quota.put("used", used);
        quota.put("total", total);
        quota.put("relative", total == 0 ? 0 : Math.round(used * 10000.0 / total) / 100.0);
        quota.put("quota", u.quota);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("enabled", u.enabled);
        m.put("storageLocation", BoxStandIn.files(u.id).getAbsolutePath());
        m.put("id", u.id);
        m.put("lastLogin", u.lastLogin);
        m.put("backend", "Database");
        // Always empty here because no subadmin groups exist, whereas Nextcloud lists the groups
        // the user is subadmin of.
        m.put("subadmin", List.of());
        m.put("quota", quota);
        m.put("email", u.email);
        m.put("displayname", u.displayName);
        if (own) m.put("display-name", u.displayName);
        // These profile fields are always empty strings here, whereas Nextcloud returns the values
        // stored for the account.
        for (String k : new String[]{"phone", "address", "website", "twitter", "language", "locale"}) m.put(k, "");
        m.put("groups", new ArrayList<>(u.groups));
        m.put("backendCapabilities", Map.of("setDisplayName", true, "setPassword", true));
        return m;
    }

    private static Map<String, Object> share(Share s) {
        BoxUsers.User owner = BoxUsers.get(s.owner);
        File dir = new File(BoxStandIn.files(s.owner), s.path);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", String.valueOf(s.id));
        // Share type, permissions, edit and delete flags, expiration and password are fixed for
        // every share here, whereas Nextcloud reports each share's stored values.
        m.put("share_type", 3);
        m.put("uid_owner", s.owner);
        m.put("displayname_owner", owner.displayName);
        m.put("uid_file_owner", s.owner);
        m.put("displayname_file_owner", owner.displayName);
        m.put("permissions", 15);
        m.put("can_edit", true);
        m.put("can_delete", true);
        m.put("stime", s.time);
        m.put("parent", null);
        m.put("expiration", null);
        m.put("token", s.token);
        m.put("path", s.path);
        m.put("item_type", "folder");
        m.put("mimetype", "httpd/unix-directory");
        m.put("has_preview", false);
        m.put("storage_id", "home::" + s.owner);
        m.put("storage", 1);
        m.put("item_source", (int) BoxDav.fileId(dir));
        m.put("file_source", (int) BoxDav.fileId(dir));
        m.put("file_parent", (int) BoxDav.fileId(dir.getParentFile()));
        m.put("file_target", s.path);
        m.put("share_with", null);
        m.put("share_with_displayname", "");
        m.put("password", null);
        m.put("send_password_by_talk", false);
        // The link is built from the loopback address and this port, whereas Nextcloud builds it
        // from its own configured host.
        m.put("url", "http://127.0.0.1:" + BoxStandIn.PORT + "/index.php/s/" + s.token);
        m.put("mail_send", 0);
        m.put("hide_download", 0);
        m.put("label", "");
        m.put("note", "");
        return m;
    }

    /** The OCS envelope; v2 gives 200 for success and the status (or 400, 401 for 997, 404 for 998) otherwise. */
    static void reply(HttpExchange ex, String path, int code, String message, Object data) throws IOException {
        boolean v1 = path.startsWith("/ocs/v1.php");
        boolean ok = code == 200 || code == 100;
        int statuscode = ok ? (v1 ? 100 : 200) : code;
        int http = ok ? 200 : code == 997 ? 401 : v1 ? 200 : code == 998 ? 404 : code >= 400 && code < 600 ? code : 400;
        Map<String, Object> meta = new LinkedHashMap<>();
        meta.put("status", ok ? "ok" : "failure");
        meta.put("statuscode", statuscode);
        meta.put("message", ok ? "OK" : message);
        meta.put("totalitems", "");
        meta.put("itemsperpage", "");
        String body = GSON.toJson(Map.of("ocs", Map.of("meta", meta, "data", data == null ? List.of() : data)));
        BoxStandIn.send(ex, http, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    // ---- parameters: query, then a JSON or form body

    static Map<String, String> query(HttpExchange ex) {
        Map<String, String> q = new LinkedHashMap<>();
        String raw = ex.getRequestURI().getRawQuery();
        for (String kv : raw == null ? new String[0] : raw.split("&")) {
            String[] p = kv.split("=", 2);
            q.put(form(p[0]), p.length > 1 ? form(p[1]) : "");
        }
        return q;
    }

    private static String form(String s) {
        return BoxStandIn.decode(s.replace('+', ' '));
    }

    private static Map<String, Object> params(HttpExchange ex) throws IOException {
        Map<String, Object> a = new LinkedHashMap<>(query(ex));
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (body.startsWith("{")) {
            JsonObject o = JsonParser.parseString(body).getAsJsonObject();
            for (Map.Entry<String, JsonElement> e : o.entrySet()) {
                JsonElement v = e.getValue();
                if (v.isJsonArray()) {
                    List<String> l = new ArrayList<>();
                    v.getAsJsonArray().forEach(x -> l.add(x.getAsString()));
                    a.put(e.getKey(), l);
                } else if (!v.isJsonNull()) {
                    a.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                }
            }
        } else if (!body.isEmpty()) {
            for (String kv : body.split("&")) {
                String[] p = kv.split("=", 2);
                String k = form(p[0]);
                String v = p.length > 1 ? form(p[1]) : "";
                if (k.endsWith("[]")) {
                    @SuppressWarnings("unchecked")
                    List<String> l = (List<String>) a.computeIfAbsent(k.substring(0, k.length() - 2), x -> new ArrayList<String>());
                    l.add(v);
                } else {
                    a.put(k, v);
                }
            }
        }
        return a;
    }

    private static String str(Map<String, Object> a, String k) {
        Object v = a.get(k);
        return v == null ? "" : v.toString();
    }

    @SuppressWarnings("unchecked")
    private static List<String> list(Map<String, Object> a, String k) {
        Object v = a.get(k);
        return v instanceof List ? (List<String>) v : v == null || v.toString().isEmpty() ? List.of() : List.of(v.toString());
    }

    private static boolean matches(Map<String, Object> a, String... fields) {
        String s = str(a, "search").toLowerCase(Locale.ROOT);
        for (String f : fields) if (f != null && f.toLowerCase(Locale.ROOT).contains(s)) return true;
        return false;
    }

    /** limit (negative or absent: all) and offset. */
    private static <T> List<T> page(List<T> all, Map<String, Object> a) {
        int offset = Math.max(0, Integer.parseInt(str(a, "offset").isEmpty() ? "0" : str(a, "offset")));
        int limit = Integer.parseInt(str(a, "limit").isEmpty() ? "-1" : str(a, "limit"));
        int end = limit < 0 ? all.size() : Math.min(all.size(), offset + limit);
        return offset >= end ? List.of() : all.subList(offset, end);
    }

    private static void delete(File f) throws IOException {
        if (!f.exists()) return;
        File[] children = f.listFiles();
        if (children != null) for (File c : children) delete(c);
        Files.delete(f.toPath());
    }
}
