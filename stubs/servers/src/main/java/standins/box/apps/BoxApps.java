// Stands in for the box's Nextcloud index.php routes and apps that the phone calls (paths with or without index.php/):
// csrftoken with its session cookie, files thumbnails and core previews (Previews), xwcapp's paged file index and
// maps' photos with their place (FileIndex), facerecognition's person groups (FaceGroups, plain state) and
// ncdownloader's offline downloads (Downloads). Called by the box server after Basic auth.
package standins.box.apps;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import standins.box.BoxUsers;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class BoxApps {
    private BoxApps() {
    }

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** requesttoken per user, handed out by csrftoken; a request that sends another one gets 412 as Nextcloud does. */
    private static final Map<String, String> TOKENS = new ConcurrentHashMap<>();

    /**
     * Answers a request under /index.php/ or /apps/ for an authenticated box user whose files lie under [files];
     * returns false when the path is not one of the apps'.
     */
    public static boolean handle(HttpExchange exchange, BoxUsers.User user, File files) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceFirst("^/index\\.php(?=/)", "");
        String sent = exchange.getRequestHeaders().getFirst("requesttoken");
        if (sent != null && path.startsWith("/apps/") && !sent.equals(TOKENS.get(user.id))) {
            json(exchange, 412, "{\"message\":\"CSRF check failed\"}");
            return true;
        }
        if (path.equals("/csrftoken")) {
            String token = TOKENS.computeIfAbsent(user.id, k -> random());
            exchange.getResponseHeaders().add("Set-Cookie", "ocnt" + "=" + UUID.nameUUIDFromBytes(token.getBytes()) + "; path=/; HttpOnly");
            exchange.getResponseHeaders().add("Set-Cookie", "nc_sameSiteCookielax=true; path=/; HttpOnly; SameSite=lax");
            json(exchange, 200, "{\"token\":\"" + token + "\"}");
            return true;
        }
        File appData = new File(files.getParentFile().getParentFile(), "apps/" + user.id);
        if (path.startsWith("/apps/files/api/v1/thumbnail/") || path.startsWith("/core/preview")) return Previews.handle(exchange, path, files);
        if (path.startsWith("/apps/xwcapp/") || path.startsWith("/apps/maps/")) return FileIndex.handle(exchange, path, files);
        if (path.startsWith("/apps/facerecognition/")) return FaceGroups.handle(exchange, path, user, files, appData);
        if (path.startsWith("/apps/ncdownloader/")) return Downloads.handle(exchange, path, user, files);
        return false;
    }

    private static String random() {
        byte[] b = new byte[24];
        new SecureRandom().nextBytes(b);
        return java.util.Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    static void json(HttpExchange ex, int code, String body) throws IOException {
        send(ex, code, "application/json; charset=utf-8", body.getBytes(StandardCharsets.UTF_8));
    }

    static void json(HttpExchange ex, Object body) throws IOException {
        json(ex, 200, GSON.toJson(body));
    }

    static JsonObject body(HttpExchange ex) throws IOException {
        String text = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        JsonObject o = text.startsWith("{") ? GSON.fromJson(text, JsonObject.class) : null;
        return o == null ? new JsonObject() : o;
    }

    static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    /** Query or form fields (application/x-www-form-urlencoded). */
    static Map<String, String> form(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null) return m;
        for (String kv : raw.split("&")) {
            String[] p = kv.split("=", 2);
            m.put(URLDecoder.decode(p[0], StandardCharsets.UTF_8), p.length > 1 ? URLDecoder.decode(p[1], StandardCharsets.UTF_8) : "");
        }
        return m;
    }

    /** The file at a box path ("/a/b.jpg") of the user's files, or null when the path leaves them. */
    static File file(File files, String path) throws IOException {
        File f = new File(files, path == null ? "" : path);
        String root = files.getCanonicalPath();
        String c = f.getCanonicalPath();
        return c.equals(root) || c.startsWith(root + File.separator) ? f : null;
    }

    /** The box path of a file under the user's files: "/a/b.jpg", "/" for the folder itself. */
    static String boxPath(File files, File f) {
        String rel = files.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/');
        return "/" + rel;
    }

    static boolean isImage(String name) {
        return name.toLowerCase().matches(".*\\.(jpe?g|png|gif|bmp|webp)$");
    }
}
