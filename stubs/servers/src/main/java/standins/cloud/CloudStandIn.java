// Stands in for the app's cloud account server (CloudService, `cloud.base.url`) on 127.0.0.1:8086, with in the same
// process its chain gateway (`/nfyl-server/getGatewayServer.do`, `cloud.chain.url`), the push log-out
// (`/nfyl-server/deleteRegisterId.do`, `push.logout.url`) and the web3 config (`/web3/init`, `web3.init.url`).
// Answers use the app's envelope {code, msg, data} (CloudServiceAdapterFactory): 200 is success; an unknown or missing
// `token` header on a signed-in call is answered with 500201 (BusinessException.CODE_TOKEN_INVALID), which logs the
// app out. State is kept in memory; attachments are kept under $STANDINS_DIR/cloud/storageImage.
package standins.cloud;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.Executors;
import standins.StandIns;

public final class CloudStandIn {
    private CloudStandIn() {
    }

    static final Gson GSON = new Gson();
    /** The cloud-disk gateway's URL, what the chain gateway answers (standins.disk listens there). */
    static final String DISK_GATEWAY_URL = "http://127.0.0.1:11000";

    /** A business error: answered as {code, msg} with HTTP 200, as the app's envelope expects. */
    static final class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    interface Route {
        Object handle(Req r) throws Exception;
    }

    /** One request: its query, body, and the account the `token` header names (null when unsigned). */
    static final class Req {
        final String method;
        final String path;
        final Map<String, List<String>> query = new HashMap<>();
        final byte[] body;
        final String contentType;
        final String token;
        Accounts.Account account;
        private JsonObject json;

        Req(HttpExchange ex) throws IOException {
            method = ex.getRequestMethod();
            path = ex.getRequestURI().getPath();
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String kv : raw.split("&")) {
                    String[] p = kv.split("=", 2);
                    query.computeIfAbsent(dec(p[0]), k -> new ArrayList<>()).add(p.length > 1 ? dec(p[1]) : "");
                }
            }
            body = ex.getRequestBody().readAllBytes();
            contentType = ex.getRequestHeaders().getFirst("Content-Type");
            token = ex.getRequestHeaders().getFirst("token");
        }

        String q(String key) {
            List<String> v = query.get(key);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        JsonObject json() {
            if (json == null) {
                JsonElement e = body.length == 0 ? null : JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                json = e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
            }
            return json;
        }

        /** A body field as text, or null when absent or JSON null. */
        String s(String key) {
            JsonElement e = json().get(key);
            return e == null || e.isJsonNull() ? null : e.getAsString();
        }

        /** A text that must be there (the query's or the body's), else a 400 answer. */
        String need(String key) {
            String v = q(key) != null ? q(key) : s(key);
            if (v == null || v.isEmpty()) throw new Fail(400, "缺少参数 " + key);
            return v;
        }
    }

    private static String dec(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static File dir;
    static StandIns.Settings settings;
    private static final Map<String, Route> ROUTES = new HashMap<>();
    /** Paths answered without a signed-in token (before login). */
    private static boolean open(String path) {
        return path.startsWith("/storageNode/") || path.equals("/doLogin") || path.equals("/telCodeLogin");
    }

    static void route(String method, String path, Route r) {
        ROUTES.put(method + " " + path, r);
    }

    static final List<Map<String, Object>> FEEDBACK = new ArrayList<>();
    static final List<String> PUSH_LOGOUTS = new ArrayList<>();

    public static void start(StandIns.Settings s) throws Exception {
        settings = s;
        dir = new File(s.dir, "cloud");
        new File(dir, "storageImage").mkdirs();
        Accounts.routes();
        Lists.routes();
        Earnings.routes();
        route("POST", "/attachment/upload", r -> saveAttachment(r));
        route("POST", "/app/addFeedback", r -> {
            Map<String, Object> f = new LinkedHashMap<>();
            for (String k : new String[]{"type", "described", "url", "createdTime", "createdBy"}) f.put(k, r.s(k));
            f.put("account", r.account.accountName);
            synchronized (FEEDBACK) {
                FEEDBACK.add(f);
            }
            System.out.println("[cloud] feedback #" + FEEDBACK.size() + ": " + GSON.toJson(f));
            return true;
        });
        route("GET", "/advert/getByType", r -> advert(r));
        route("GET", "/storageNode/getAppVersion", r -> appVersion(r));
        route("POST", "/nfyl-server/getGatewayServer.do", r -> {
            if (Accounts.byName(r.need("account")) == null) throw new Fail(400, "账号不存在");
            return DISK_GATEWAY_URL;
        });
        route("GET", "/nfyl-server/deleteRegisterId.do", r -> {
            String entry = "deviceNo=" + r.q("deviceNo") + " uid=" + r.q("uid");
            synchronized (PUSH_LOGOUTS) {
                PUSH_LOGOUTS.add(entry);
            }
            System.out.println("[cloud] push log-out: " + entry);
            return true;
        });

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8086), 0);
        server.createContext("/", CloudStandIn::serve);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("cloud: account server, chain gateway, push log-out and web3 config on http://127.0.0.1:8086"
                + " (attachments under " + dir.getAbsolutePath() + ")");
    }

    private static void serve(HttpExchange ex) throws IOException {
        try {
            Req r = new Req(ex);
            if (r.path.startsWith("/storageImage/")) {
                File f = new File(new File(dir, "storageImage"), new File(r.path.substring(14)).getName());
                raw(ex, f.isFile() ? 200 : 404, f.isFile() ? Files.readAllBytes(f.toPath()) : new byte[0], "application/octet-stream");
                return;
            }
            if (r.path.equals("/web3/init")) {
                // InitWebBean {contract, chain_id, gasLimit} as the Ethereum stand-in wrote it; none before it has
                File f = new File(settings.dir, "web3.json");
                raw(ex, f.isFile() ? 200 : 404, f.isFile() ? Files.readAllBytes(f.toPath()) : new byte[0], "application/json");
                return;
            }
            Route route = ROUTES.get(r.method + " " + r.path);
            if (route == null) route = ROUTES.get(r.method + " " + r.path.replaceFirst("/[^/]+$", "/*"));
            if (route == null) {
                raw(ex, 404, new byte[0], "text/plain");
                return;
            }
            Map<String, Object> env = new LinkedHashMap<>();
            try {
                if (!open(r.path) && !r.path.startsWith("/nfyl-server/")) {
                    r.account = Accounts.byId(Sessions.accountOfToken(r.token));
                    if (r.account == null) throw new Fail(500201, "登录已失效，请重新登录");
                }
                Object data = route.handle(r);
                env.put("code", "200");
                env.put("msg", "success");
                if (data != null) env.put("data", data);
            } catch (Fail f) {
                env.put("code", String.valueOf(f.code));
                env.put("msg", f.getMessage());
            }
            System.out.println("[cloud] " + r.method + " " + ex.getRequestURI() + " -> " + env.get("code"));
            raw(ex, 200, GSON.toJson(env).getBytes(StandardCharsets.UTF_8), "application/json;charset=UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            raw(ex, 500, String.valueOf(e).getBytes(StandardCharsets.UTF_8), "text/plain");
        }
    }

    private static void raw(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
        ex.close();
    }

    /** Multipart part "file" (CloudRemote.uploadImage) kept under storageImage/; answers its name. */
    private static String saveAttachment(Req r) throws IOException {
        String ct = r.contentType == null ? "" : r.contentType;
        int b = ct.indexOf("boundary=");
        if (b < 0) throw new Fail(400, "需要 multipart 文件");
        byte[] sep = ("--" + ct.substring(b + 9).replace("\"", "")).getBytes(StandardCharsets.ISO_8859_1);
        int start = indexOf(r.body, sep, 0);
        while (start >= 0) {
            int headEnd = indexOf(r.body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(r.body, sep, start + sep.length);
            if (headEnd < 0 || next < 0) break;
            String head = new String(r.body, start, headEnd - start, StandardCharsets.UTF_8);
            if (head.contains("name=\"file\"")) {
                String fn = head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
                String ext = fn.contains(".") && !fn.equals(head) ? fn.substring(fn.lastIndexOf('.')) : "";
                String name = UUID.randomUUID().toString().replace("-", "") + ext;
                byte[] data = java.util.Arrays.copyOfRange(r.body, headEnd + 4, next - 2);
                Files.write(new File(new File(dir, "storageImage"), name).toPath(), data);
                System.out.println("[cloud] attachment " + name + " (" + data.length + " bytes) from " + r.account.accountName);
                return name;
            }
            start = next;
        }
        throw new Fail(400, "需要 multipart 文件");
    }

    private static int indexOf(byte[] hay, byte[] needle, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= hay.length - needle.length; i++) {
            for (int j = 0; j < needle.length; j++) if (hay[i + j] != needle[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** The launch advert (type 2): the image the command named (--advert), copied to storageImage/; else none. */
    private static Object advert(Req r) throws IOException {
        if (settings.advert == null || !"2".equals(r.q("type"))) return null;
        File img = new File(settings.advert);
        File kept = new File(new File(dir, "storageImage"), "advert-" + img.getName());
        if (!kept.isFile()) Files.copy(img.toPath(), kept.toPath());
        Map<String, Object> ad = new LinkedHashMap<>();
        ad.put("id", 1);
        ad.put("status", 1);
        ad.put("type", 2);
        ad.put("createdTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(img.lastModified())));
        ad.put("attachment", kept.getName());
        ad.put("url", settings.advertUrl == null ? "" : settings.advertUrl);
        return ad;
    }

    /**
     * The app version (type 0): the APK the command named (--apk, --apk-version), served from storageImage/; without one,
     * an empty version record (AppVersionResponse's defaults: nothing to update to), which its readers take as no update.
     */
    private static Object appVersion(Req r) throws Exception {
        if (settings.apk == null || !"0".equals(r.q("type"))) return new LinkedHashMap<>();
        File apk = new File(settings.apk);
        File kept = new File(new File(dir, "storageImage"), apk.getName());
        if (!kept.isFile()) Files.copy(apk.toPath(), kept.toPath());
        StringBuilder md5 = new StringBuilder();
        for (byte x : java.security.MessageDigest.getInstance("MD5").digest(Files.readAllBytes(kept.toPath()))) {
            md5.append(String.format("%02x", x));
        }
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("type", 0);
        v.put("title", "新版本 " + settings.apkVersion);
        v.put("content", apk.getName());
        v.put("version", String.valueOf(settings.apkVersion));
        v.put("versionCode", settings.apkVersion);
        v.put("fileMd5", md5.toString());
        v.put("url", "http://127.0.0.1:8086/storageImage/" + kept.getName());
        v.put("forceUpdate", false);
        v.put("createdTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(apk.lastModified())));
        return v;
    }
}
