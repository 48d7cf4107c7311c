// Stands in for the box's remote-control service (box port 9999, reached here on 127.0.0.1:10082): the websocket
// /keyBoardWebSocket (header appName = box user) taking the app's RCCommandWrapper / RCCommandMirror / RCCommandCustom
// frames, and on the same port the HTTP calls mirror/getMirrorInfo, mirror/sendMirror, mirror/sendPcMessage and
// mirror/getPcOperation (Basic box user; answers are the app's BaseResponse {code, msg, data}).
// The box's screen is a device: here it is plain state that the frames change and the console shows (pointer, typed
// text, what is mirrored). The web page on the box screen is logged in by scanning the web-login QR (the box's device
// number, type 1) and confirming; getMirrorInfo answers who is logged in there, and only that user may mirror.
// A PC client shows a PC-login QR (a session id); scanning and confirming with the box credentials logs it in, and a
// fresh session QR is shown after each one ends. Both QRs are printed and written as PNGs under the state folder.
// One listener takes both kinds of connection: a websocket upgrade goes to Java-WebSocket's server, any other request
// to the JDK's HttpServer, both on internal loopback ports.
package standins.rc;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import standins.StandIns;
import standins.box.BoxUsers;

public final class RemoteControlStandIn {
    static final Gson GSON = new Gson();
    // The box's codes for the keys the app names (ControlFragment); any other code is the typed character's.
    static final Map<Integer, String> KEYS = Map.of(8, "backspace", 9, "tab", 10, "enter", 27, "esc", 37, "left", 38, "up",
            39, "right", 40, "down", 174, "volume down", 175, "volume up");

    private final StandIns.Settings settings;
    // the box screen
    private String webUser, webScannedBy, mirrorRoot, mirrorPath, mirrorState = "closed";
    private float pointerX, pointerY;
    private final StringBuilder typed = new StringBuilder();
    // PC scan-login sessions: id -> state (waiting, scanned, login, cancel) and user
    private final Map<String, String[]> pcSessions = new LinkedHashMap<>();
    private String pcShown;

    private RemoteControlStandIn(StandIns.Settings settings) { this.settings = settings; }

    public static void start(StandIns.Settings settings) throws Exception {
        RemoteControlStandIn rc = new RemoteControlStandIn(settings);
        WebSocketServer ws = rc.new Control();
        ws.setReuseAddr(true);
        ws.start();
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", rc::http);
        http.start();
        while (ws.getPort() == 0) Thread.sleep(20);
        ServerSocket door = new ServerSocket(10082, 50, InetAddress.getByName("127.0.0.1"));
        Thread t = new Thread(() -> {
            while (true) {
                try {
                    Socket s = door.accept();
                    new Thread(() -> frontDoor(s, ws.getPort(), http.getAddress().getPort())).start();
                } catch (IOException e) {
                    System.out.println("rc: " + e);
                }
            }
        }, "rc-door");
        t.start();
        System.out.println("rc: remote control ws://127.0.0.1:10082/keyBoardWebSocket and mirror/* HTTP on http://127.0.0.1:10082/");
        synchronized (rc) {
            rc.qr("{\"deviceNo\":\"" + settings.deviceNo + "\",\"type\":1}", "web-login", "box screen web page: scan to log in");
            rc.newPcSession();
        }
    }

    /** Reads the request head, then pipes the connection to the websocket server (upgrade) or to the HTTP server. */
    static void frontDoor(Socket client, int wsPort, int httpPort) {
        try (client) {
            InputStream in = client.getInputStream();
            ByteArrayOutputStream head = new ByteArrayOutputStream();
            int b, state = 0;
            while (state < 4 && (b = in.read()) != -1 && head.size() < 65536) {
                head.write(b);
                state = (b == '\r' && state % 2 == 0) || (b == '\n' && state % 2 == 1) ? state + 1 : (b == '\r' ? 1 : 0);
            }
            boolean upgrade = head.toString(StandardCharsets.ISO_8859_1).toLowerCase().contains("upgrade: websocket");
            try (Socket server = new Socket("127.0.0.1", upgrade ? wsPort : httpPort)) {
                server.getOutputStream().write(head.toByteArray());
                Thread up = new Thread(() -> pipe(in, server));
                up.start();
                pipe(server.getInputStream(), client);
                up.join();
            }
        } catch (Exception ignored) {
        }
    }

    static void pipe(InputStream from, Socket to) {
        try {
            from.transferTo(to.getOutputStream());
            to.shutdownOutput();
        } catch (IOException ignored) {
        }
    }

    /** Prints a QR on the console and writes it as a PNG under the state folder. */
    void qr(String text, String name, String what) {
        try {
            BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0);
            StringBuilder sb = new StringBuilder();
            for (int y = -1; y <= m.getHeight(); y += 2) {
                for (int x = -1; x <= m.getWidth(); x++) {
                    boolean top = y >= 0 && y < m.getHeight() && x >= 0 && x < m.getWidth() && m.get(x, y);
                    boolean bottom = y + 1 < m.getHeight() && y + 1 >= 0 && x >= 0 && x < m.getWidth() && m.get(x, y + 1);
                    sb.append(top ? (bottom ? ' ' : '▄') : (bottom ? '▀' : '█'));
                }
                sb.append('\n');
            }
            File png = new File(settings.dir, "qr/" + name + ".png");
            png.getParentFile().mkdirs();
            MatrixToImageWriter.writeToPath(new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400), "PNG", png.toPath());
            System.out.println("rc: " + what + " (" + text + "), PNG " + png.getAbsolutePath() + "\n" + sb);
        } catch (Exception e) {
            System.out.println("rc: QR " + e);
        }
    }

    void newPcSession() {
        pcShown = UUID.randomUUID().toString().replace("-", "");
        pcSessions.put(pcShown, new String[]{"waiting", ""});
        qr("{\"sessionId\":\"" + pcShown + "\"}", "pc-login", "PC client: scan to log in");
    }

    static Map<String, Object> answer(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }

    void http(HttpExchange ex) throws IOException {
        Map<String, Object> out;
        int status = 200;
        String user = null;
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth != null && auth.startsWith("Basic ")) {
            String[] up = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8).split(":", 2);
            if (up.length == 2 && BoxUsers.check(up[0], up[1]) != null) user = up[0];
        }
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        JsonObject in = body.trim().startsWith("{") ? JsonParser.parseString(body).getAsJsonObject() : new JsonObject();
        String path = ex.getRequestURI().getPath();
        synchronized (this) {
            if (user == null) { status = 401; out = answer(401, "未授权", null); }
            else if (path.endsWith("/mirror/getMirrorInfo"))
                out = webUser != null ? answer(200, "ok", webUser) : answer(404, "盒子屏幕未登录，请先扫码登录", null);
            else if (path.endsWith("/mirror/sendMirror")) out = webLogin(user, in);
            else if (path.endsWith("/mirror/sendPcMessage")) out = pcLogin(user, in);
            else if (path.endsWith("/mirror/getPcOperation")) {
                String q = ex.getRequestURI().getQuery(), id = q != null && q.startsWith("sessionId=") ? q.substring(10) : "";
                String[] s = pcSessions.get(id);
                out = s == null ? answer(404, "二维码已失效", null)
                        : "login".equals(s[0]) ? answer(200, "ok", Map.of("state", s[0], "user", s[1])) : answer(400, "登录未完成：" + s[0], null);
            } else { status = 404; out = answer(404, "not found", null); }
        }
        byte[] bytes = GSON.toJson(out).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    static String str(JsonObject o, String k) { return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : ""; }

    Map<String, Object> webLogin(String user, JsonObject in) {
        switch (str(in, "action")) {
            case "-1":
                webScannedBy = user;
                System.out.println("rc: box screen: web-login QR scanned by " + user);
                return answer(200, "已扫码", null);
            case "1":
                if (!user.equals(webScannedBy)) return answer(400, "请先扫码", null);
                if (BoxUsers.check(str(in, "name"), str(in, "password")) == null) return answer(401, "账号或密码错误", null);
                webUser = str(in, "name");
                webScannedBy = null;
                System.out.println("rc: box screen: web page logged in as " + webUser);
                return answer(200, "登录成功", webUser);
            case "0":
                webScannedBy = null;
                System.out.println("rc: box screen: web login cancelled by " + user);
                return answer(200, "已取消", null);
            default:
                return answer(400, "未知操作", null);
        }
    }

    Map<String, Object> pcLogin(String user, JsonObject in) {
        String id = str(in, "sessionId");
        JsonObject data = in.has("data") && in.get("data").isJsonObject() ? in.getAsJsonObject("data") : null;
        String[] s = pcSessions.get(id);
        if (s == null || "login".equals(s[0]) || "cancel".equals(s[0])) return answer(404, "二维码已失效", null);
        switch (str(data, "action")) {
            case "-1":
                s[0] = "scanned";
                s[1] = user;
                System.out.println("rc: PC client: session " + id + " scanned by " + user);
                return answer(200, "已扫码", null);
            case "1":
                if (!settings.deviceNo.equals(str(data, "deviceNo")) || BoxUsers.check(str(data, "deviceUser"), str(data, "devicePwd")) == null)
                    return answer(401, "账号或密码错误", null);
                s[0] = "login";
                s[1] = str(data, "deviceUser");
                System.out.println("rc: PC client: session " + id + " logged in as " + s[1]);
                newPcSession();
                return answer(200, "登录成功", s[1]);
            case "0":
                s[0] = "cancel";
                System.out.println("rc: PC client: session " + id + " cancelled");
                newPcSession();
                return answer(200, "已取消", null);
            default:
                return answer(400, "未知操作", null);
        }
    }

    /** The remote-control websocket: prints every frame and keeps the box screen's state. */
    final class Control extends WebSocketServer {
        Control() { super(new InetSocketAddress("127.0.0.1", 0)); }

        @Override
        public void onOpen(WebSocket conn, ClientHandshake handshake) {
            String user = handshake.getFieldValue("appName");
            conn.setAttachment(user);
            System.out.println("rc: " + (user.isEmpty() ? "(no appName)" : user) + " connected");
            if (BoxUsers.get(user) == null) conn.send(GSON.toJson(answer(400, "未知的盒子用户", null)));
        }

        @Override
        public void onClose(WebSocket conn, int code, String reason, boolean remote) {
            System.out.println("rc: " + conn.getAttachment() + " disconnected");
        }

        @Override
        public void onMessage(WebSocket conn, String message) {
            String user = conn.getAttachment();
            JsonObject f = JsonParser.parseString(message).getAsJsonObject();
            String type = str(f, "type");
            JsonObject v = f.has("value") && f.get("value").isJsonObject() ? f.getAsJsonObject("value") : new JsonObject();
            synchronized (RemoteControlStandIn.this) {
                if ("ping".equals(type)) {
                    conn.send(GSON.toJson(Map.of("type", "pong", "code", 200, "msg", "pong")));
                } else if (f.has("mirrorType") && f.get("mirrorType").getAsInt() == 1) {
                    if (!user.equals(webUser)) {
                        conn.send(GSON.toJson(Map.of("type", "error", "code", 400, "msg", "与当前设备登录账号不一致")));
                        return;
                    }
                    String action = str(v, "action");
                    switch (action) {
                        case "open": mirrorRoot = str(v, "root"); mirrorPath = str(v, "path"); mirrorState = "showing"; break;
                        case "play": mirrorState = "playing"; break;
                        case "pause": mirrorState = "paused"; break;
                        case "close": mirrorState = "closed"; mirrorPath = null; break;
                        case "back": if (mirrorPath != null) mirrorPath = mirrorPath.replaceAll("/[^/]*/?$", ""); break;
                        default: break; // next, prev: the box's player moves within the open folder
                    }
                    System.out.println("rc: box screen (mirror by " + user + "): " + action + " " + str(v, "root") + " " + str(v, "path")
                            + " -> " + mirrorState + (mirrorPath == null ? "" : " " + mirrorRoot + " " + mirrorPath));
                } else {
                    String shown;
                    switch (type) {
                        case "MOUSE_MOVE": // the app sends the scroll distance (last minus new finger point): the pointer follows the finger
                            pointerX -= v.has("x") ? v.get("x").getAsFloat() : 0;
                            pointerY -= v.has("y") ? v.get("y").getAsFloat() : 0;
                            shown = String.format("move %+.1f,%+.1f -> pointer %.1f,%.1f", v.has("x") ? v.get("x").getAsFloat() : 0f,
                                    v.has("y") ? v.get("y").getAsFloat() : 0f, pointerX, pointerY);
                            break;
                        case "MOUSE_SCROLL": shown = "scroll " + v; break;
                        case "KEYBOARD_INPUT": {
                            int code = v.has("keyCode") ? v.get("keyCode").getAsInt() : 0;
                            String name = KEYS.get(code);
                            if (v.has("window") || v.has("alt")) shown = "key " + (name != null ? name : code >= 32 ? "'" + (char) code + "'" : code) + " with " + v;
                            else if (name == null && code >= 32 && code != 127) { typed.append((char) code); shown = "key '" + (char) code + "' -> typed \"" + typed + "\""; }
                            else {
                                if (code == 8 && typed.length() > 0) typed.setLength(typed.length() - 1);
                                shown = "key " + (name != null ? name : code) + (code == 8 || code == 10 ? " -> typed \"" + typed + "\"" : "");
                                if (code == 10) typed.setLength(0);
                            }
                            break;
                        }
                        default: shown = type.toLowerCase().replace('_', ' ') + (v.size() == 0 ? "" : " " + v);
                    }
                    System.out.println("rc: " + user + ": " + type + " " + shown);
                }
            }
        }

        @Override
        public void onError(WebSocket conn, Exception ex) { System.out.println("rc: " + ex); }

        @Override
        public void onStart() { }
    }
}
