// Stands in for the box: a Nextcloud server on 127.0.0.1:10080 (the P2P stand-in maps the app's tunnel there).
// Basic auth against BoxUsers; OCS (BoxOcs: the caller, users, groups, shares), WebDAV per user over a folder
// (BoxDav: files, chunked uploads, SEARCH) and the public share WebDAV of the IM files; /index.php/ and /apps/ paths go
// to the box's apps (standins.box.apps.BoxApps). User U's files lie under <dir>/box/files/U.
// At start: one box (device number), its admin user in group admin, and the "share" user that owns the IM file share
// (/talk, shared by link); the bind QR the app's scan reads (BoxAccountQrcodeInfo JSON) is printed and written as a PNG.
package standins.box;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.client.j2se.MatrixToImageWriter;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import standins.StandIns;
import standins.box.apps.BoxApps;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Runs the local HTTP server, creates the admin and share users and prints the bind QR. Outside
 * the public share paths, requests authenticate only by Basic credentials checked against stored
 * passwords, whereas Nextcloud also accepts app passwords, session cookies and bearer tokens.
 */
public final class BoxStandIn {
    private BoxStandIn() {
    }

    public static final int PORT = 10080;
    /** The IM file share's account: the name and password the app sends (ImHttpUtils.IM_FILE_USER / IM_FILE_PASS). */
    public static final String SHARE_USER = "share";
    public static final String SHARE_PASSWORD = System.getProperty("box.share.password", "YOUR_IM_FILE_PASSWORD");

    static File dir;

    /** The folder that holds user [id]'s files. */
    public static File files(String id) {
        return new File(dir, "box/files/" + id);
    }

    public static void start(StandIns.Settings settings) throws Exception {
        dir = settings.dir;
        if (settings.deviceNo.length() != 20) throw new IllegalArgumentException("--device must be 20 characters");
        BoxUsers.User admin = BoxUsers.add(settings.admin, settings.password, settings.admin);
        admin.groups.add(BoxUsers.ADMIN_GROUP);
        files(admin.id).mkdirs();
        BoxUsers.User share = BoxUsers.add(SHARE_USER, SHARE_PASSWORD, SHARE_USER);
        new File(files(share.id), "talk/im").mkdirs();
        BoxOcs.share(share, "/talk");

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 64);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", BoxStandIn::handle);
        server.start();

        String qr = "{\"deviceNo\":\"" + settings.deviceNo + "\",\"deviceUser\":\"" + admin.id + "\",\"devicePwd\":\""
                + admin.password + "\"}";
        File png = new File(dir, "box-bind-qr.png");
        BitMatrix matrix = new QRCodeWriter().encode(qr, BarcodeFormat.QR_CODE, 400, 400, Map.of(EncodeHintType.MARGIN, 2));
        MatrixToImageWriter.writeToPath(matrix, "PNG", png.toPath());
        System.out.println("box: Nextcloud on http://127.0.0.1:" + PORT + "  device " + settings.deviceNo
                + "  admin " + admin.id + " / " + admin.password + "  files under " + new File(dir, "box/files").getAbsolutePath());
        System.out.println("box: bind QR " + qr + "\nbox: bind QR image " + png.getAbsolutePath());
        BitMatrix m = new QRCodeWriter().encode(qr, BarcodeFormat.QR_CODE, 0, 0, Map.of(EncodeHintType.MARGIN, 2));
        StringBuilder text = new StringBuilder();
        for (int y = 0; y < m.getHeight(); y += 2) {
            for (int x = 0; x < m.getWidth(); x++) {
                boolean top = !m.get(x, y);
                boolean bottom = y + 1 >= m.getHeight() || !m.get(x, y + 1);
                text.append(top ? (bottom ? '█' : '▀') : (bottom ? '▄' : ' '));
            }
            text.append('\n');
        }
        System.out.print(text);
    }

    private static void handle(HttpExchange ex) throws IOException {
        try {
            String path = decode(ex.getRequestURI().getRawPath());
            if (path.startsWith("/public.php/webdav") || path.startsWith("/index.php/apps/files_sharing/publicpreview/")) {
                // For public WebDAV only the Basic user name is read, as the share token, and the
                // password is never checked. Nextcloud checks it for password-protected shares.
                BoxOcs.Share share = BoxOcs.byToken(path.startsWith("/public.php/")
                        ? basicUser(ex) : path.substring(path.lastIndexOf('/') + 1));
                BoxUsers.User owner = share == null ? null : BoxUsers.get(share.owner());
                if (owner == null) {
                    unauthorized(ex, path);
                } else if (path.startsWith("/public.php/")) {
                    BoxDav.handle(ex, new BoxDav.Root(new File(files(owner.id), share.path()), "/public.php/webdav", owner),
                            path.substring("/public.php/webdav".length()));
                } else {
                    BoxDav.preview(ex, new File(files(owner.id), share.path()));
                }
                return;
            }
            BoxUsers.User user = user(ex);
            if (user == null) {
                unauthorized(ex, path);
                return;
            }
            user.lastLogin = System.currentTimeMillis();
            File files = files(user.id);
            files.mkdirs();
            if (path.startsWith("/index.php/") || path.startsWith("/apps/")) {
                if (!BoxApps.handle(ex, user, files)) send(ex, 404, "text/plain", new byte[0]);
            } else if (path.startsWith("/ocs/")) {
                BoxOcs.handle(ex, path, user);
            } else if (path.startsWith("/remote.php/dav")) {
                BoxDav.route(ex, path, user);
            } else {
                send(ex, 404, "text/plain", new byte[0]);
            }
        } catch (Exception e) {
            e.printStackTrace();
            try {
                send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } catch (Exception ignored) {
                // the answer had begun
            }
        } finally {
            System.out.println("[box] " + ex.getRequestMethod() + " " + ex.getRequestURI() + " -> " + ex.getResponseCode());
            ex.close();
        }
    }

    /** The user of the request's Basic credentials, when they match an enabled user. */
    static BoxUsers.User user(HttpExchange ex) {
        String[] up = basic(ex);
        return up == null ? null : BoxUsers.check(up[0], up[1]);
    }

    private static String basicUser(HttpExchange ex) {
        String[] up = basic(ex);
        return up == null ? null : up[0];
    }

    private static String[] basic(HttpExchange ex) {
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.regionMatches(true, 0, "Basic ", 0, 6)) return null;
        String s = new String(Base64.getDecoder().decode(auth.substring(6).trim()), StandardCharsets.UTF_8);
        int i = s.indexOf(':');
        return i < 0 ? null : new String[]{s.substring(0, i), s.substring(i + 1)};
    }

    private static void unauthorized(HttpExchange ex, String path) throws IOException {
        ex.getResponseHeaders().set("WWW-Authenticate", "Basic realm=\"Nextcloud\"");
        if (path.startsWith("/ocs/")) {
            BoxOcs.reply(ex, path, 997, "Current user is not logged in", null);
        } else {
            send(ex, 401, "application/xml; charset=utf-8", ("<?xml version=\"1.0\" encoding=\"utf-8\"?><d:error xmlns:d=\"DAV:\""
                    + " xmlns:s=\"http://sabredav.org/ns\"><s:exception>Sabre\\DAV\\Exception\\NotAuthenticated</s:exception>"
                    + "<s:message>No valid credentials</s:message></d:error>").getBytes(StandardCharsets.UTF_8));
        }
    }

    static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }

    /** Percent-decoding of a URL path as UTF-8 ('+' stays). */
    static String decode(String raw) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int i = 0; i < raw.length(); i++) {
            char c = raw.charAt(i);
            if (c == '%' && i + 2 < raw.length()) {
                out.write(Integer.parseInt(raw.substring(i + 1, i + 3), 16));
                i += 2;
            } else {
                out.writeBytes(String.valueOf(c).getBytes(StandardCharsets.UTF_8));
            }
        }
        return out.toString(StandardCharsets.UTF_8);
    }
}
