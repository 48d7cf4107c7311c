// Stands in for the box's Nextcloud WebDAV (sabre/dav): per user over a folder (remote.php/dav/files/U), chunked
// uploads (remote.php/dav/uploads/U: MKCOL, PUT chunks, PROPFIND, MOVE of .file), the IM files' public share
// (public.php/webdav) and SEARCH (basicsearch) on remote.php/dav/. PROPFIND depth 0/1 with the properties the owncloud
// client reads, MKCOL, PUT (quota, If-Match, X-OC-Mtime), GET with Range, DELETE (one path, or the box's batch JSON
// body {deletePaths, userId}), MOVE and COPY with Overwrite, PROPPATCH oc:favorite. File ids are the files' inodes;
// favourites are kept in memory per user.
package standins.box;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.URI;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Pattern;

public final class BoxDav {
    private BoxDav() {
    }

    /** A WebDAV tree: its folder, the href prefix it is served under, its owner; [files]: a user's files (quota applies). */
    record Root(File dir, String prefix, BoxUsers.User owner, boolean files) {
        Root(File dir, String prefix, BoxUsers.User owner) {
            this(dir, prefix, owner, true);
        }
    }

    /** Favourite file ids (inodes) per user. */
    private static final Map<String, Set<Long>> FAVORITES = new ConcurrentHashMap<>();
    private static final String MULTI = "<?xml version=\"1.0\" encoding=\"utf-8\"?><d:multistatus xmlns:d=\"DAV:\""
            + " xmlns:s=\"http://sabredav.org/ns\" xmlns:oc=\"http://owncloud.org/ns\" xmlns:nc=\"http://nextcloud.org/ns\">";
    private static final Map<String, String> MIME = Map.ofEntries(Map.entry("jpg", "image/jpeg"),
            Map.entry("jpeg", "image/jpeg"), Map.entry("png", "image/png"), Map.entry("gif", "image/gif"),
            Map.entry("webp", "image/webp"), Map.entry("heic", "image/heic"), Map.entry("bmp", "image/bmp"),
            Map.entry("mp4", "video/mp4"), Map.entry("mov", "video/quicktime"), Map.entry("mkv", "video/x-matroska"),
            Map.entry("avi", "video/x-msvideo"), Map.entry("3gp", "video/3gpp"), Map.entry("mp3", "audio/mpeg"),
            Map.entry("m4a", "audio/mp4"), Map.entry("wav", "audio/wav"), Map.entry("flac", "audio/flac"),
            Map.entry("txt", "text/plain"), Map.entry("md", "text/markdown"), Map.entry("pdf", "application/pdf"),
            Map.entry("doc", "application/msword"), Map.entry("xls", "application/vnd.ms-excel"),
            Map.entry("ppt", "application/vnd.ms-powerpoint"),
            Map.entry("docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"),
            Map.entry("xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"),
            Map.entry("pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"),
            Map.entry("zip", "application/zip"), Map.entry("rar", "application/x-rar-compressed"),
            Map.entry("apk", "application/vnd.android.package-archive"), Map.entry("json", "application/json"));

    /** remote.php/dav/...: SEARCH on the root, or a user's files or uploads. */
    static void route(HttpExchange ex, String path, BoxUsers.User user) throws Exception {
        if (path.matches("/remote\\.php/dav/?") && ex.getRequestMethod().equals("SEARCH")) {
            search(ex, user);
            return;
        }
        String[] target = target(path);
        if (target == null) {
            status(ex, 404);
        } else if (!target[0].equals(user.id)) {
            status(ex, 403);
        } else {
            handle(ex, root(target, user), target[2]);
        }
    }

    /** {user, "files"|"uploads", rest} of a remote.php/dav path, or null. */
    private static String[] target(String path) {
        java.util.regex.Matcher m = Pattern.compile("/remote\\.php/dav/(files|uploads)/([^/]+)(.*)").matcher(path);
        return m.matches() ? new String[]{m.group(2), m.group(1), m.group(3)} : null;
    }

    private static Root root(String[] target, BoxUsers.User user) {
        boolean files = target[1].equals("files");
        File dir = files ? BoxStandIn.files(user.id) : new File(BoxStandIn.dir, "box/uploads/" + user.id);
        dir.mkdirs();
        return new Root(dir, "/remote.php/dav/" + target[1] + "/" + user.id, user, files);
    }

    static void handle(HttpExchange ex, Root root, String rel) throws Exception {
        rel = normalize(rel);
        if (rel == null) {
            status(ex, 403);
            return;
        }
        File f = new File(root.dir, rel);
        switch (ex.getRequestMethod()) {
            // The PROPFIND request body is never read, so each entry always carries the same full
            // property set. sabre/dav instead answers only the properties the request names, and
            // gives all of them only for allprop or an empty body.
            case "PROPFIND" -> {
                if (!f.exists()) {
                    status(ex, 404);
                    return;
                }
                StringBuilder sb = new StringBuilder(MULTI);
                entry(sb, root, rel, f);
                String depth = ex.getRequestHeaders().getFirst("Depth");
                if (f.isDirectory() && !"0".equals(depth)) {
                    for (File c : children(f)) entry(sb, root, (rel.endsWith("/") ? rel : rel + "/") + c.getName(), c);
                }
                multistatus(ex, sb);
            }
            case "MKCOL" -> status(ex, f.exists() ? 405 : !f.getParentFile().isDirectory() ? 409 : f.mkdir() ? 201 : 500);
            case "PUT" -> put(ex, root, f);
            case "GET", "HEAD" -> get(ex, f);
            case "DELETE" -> delete(ex, root, f);
            case "MOVE", "COPY" -> moveOrCopy(ex, root, rel, f);
            case "PROPPATCH" -> proppatch(ex, root, rel, f);
            case "OPTIONS" -> {
                ex.getResponseHeaders().set("DAV", "1, 3");
                ex.getResponseHeaders().set("Allow", "OPTIONS, GET, HEAD, DELETE, PROPFIND, PUT, PROPPATCH, COPY, MOVE, MKCOL, SEARCH");
                status(ex, 200);
            }
            default -> status(ex, 405);
        }
    }

    /** "/a/b/" style path inside the tree; null when it climbs out. */
    private static String normalize(String rel) {
        StringBuilder sb = new StringBuilder("/");
        for (String s : rel.split("/")) {
            if (s.isEmpty() || s.equals(".")) continue;
            if (s.equals("..")) return null;
            sb.append(s).append('/');
        }
        return rel.endsWith("/") || sb.length() == 1 ? sb.toString() : sb.substring(0, sb.length() - 1);
    }

    private static List<File> children(File dir) {
        File[] list = dir.listFiles();
        if (list == null) return List.of();
        Arrays.sort(list, Comparator.comparing(File::getName));
        return Arrays.asList(list);
    }

    // ---- properties

    public static long fileId(File f) {
        try {
            return ((Number) Files.getAttribute(f.toPath(), "unix:ino")).longValue();
        } catch (Exception e) {
            return Math.abs((long) f.getAbsolutePath().hashCode());
        }
    }

    /** Size of a file, or of everything under a folder. */
    static long size(File f) {
        if (f.isFile()) return f.length();
        long n = 0;
        for (File c : children(f)) n += size(c);
        return n;
    }

    /** A file's etag from its time and size; a folder's changes with anything under it (as Nextcloud propagates). */
    public static String etag(File f) {
        if (f.isFile()) return Long.toHexString(f.lastModified()) + Long.toHexString(f.length());
        long h = f.lastModified();
        for (File c : children(f)) h = h * 31 + c.getName().hashCode() * 17L + etag(c).hashCode();
        return Long.toHexString(h);
    }

    static String mime(File f) {
        if (f.isDirectory()) return "httpd/unix-directory";
        String name = f.getName().toLowerCase(Locale.ROOT);
        String t = MIME.get(name.substring(name.lastIndexOf('.') + 1));
        if (t == null) t = URLConnection.guessContentTypeFromName(name);
        return t == null ? "application/octet-stream" : t;
    }

    static boolean favorite(BoxUsers.User user, File f) {
        return FAVORITES.getOrDefault(user.id, Set.of()).contains(fileId(f));
    }

    /** Bytes the user may still store: quota minus use, or the disk's free space when unlimited. */
    static long free(BoxUsers.User user, long used) {
        return user.quota < 0 ? BoxStandIn.files(user.id).getUsableSpace() : Math.max(0, user.quota - used);
    }

    private static void entry(StringBuilder sb, Root root, String rel, File f) {
        boolean dir = f.isDirectory();
        long size = size(f);
        String ocId = String.format(Locale.ROOT, "%08docnt", fileId(f));
        sb.append("<d:response><d:href>").append(href(root.prefix, rel, dir)).append("</d:href><d:propstat><d:prop>");
        sb.append("<d:displayname>").append(xml(f.getName())).append("</d:displayname>");
        sb.append("<d:getlastmodified>").append(httpDate(f.lastModified())).append("</d:getlastmodified>");
        sb.append("<d:getetag>&quot;").append(etag(f)).append("&quot;</d:getetag>");
        if (dir) {
            long used = root.files ? size(root.dir) : size;
            sb.append("<d:resourcetype><d:collection/></d:resourcetype><d:quota-used-bytes>").append(size)
                    .append("</d:quota-used-bytes><d:quota-available-bytes>")
                    .append(root.owner.quota < 0 ? -3 : free(root.owner, used)).append("</d:quota-available-bytes>");
        } else {
            sb.append("<d:resourcetype/><d:getcontenttype>").append(mime(f)).append("</d:getcontenttype><d:getcontentlength>")
                    .append(size).append("</d:getcontentlength>");
        }
        boolean preview = !dir && (mime(f).startsWith("image/") || mime(f).startsWith("video/"));
        sb.append("<oc:id>").append(ocId).append("</oc:id><oc:fileid>").append(fileId(f)).append("</oc:fileid>")
                .append("<oc:permissions>").append(dir ? "RGDNVCK" : "RGDNVW").append("</oc:permissions>")
                .append("<oc:size>").append(size).append("</oc:size><oc:favorite>").append(favorite(root.owner, f) ? 1 : 0)
                .append("</oc:favorite><oc:owner-id>").append(xml(root.owner.id)).append("</oc:owner-id><oc:owner-display-name>")
                .append(xml(root.owner.displayName)).append("</oc:owner-display-name><nc:has-preview>").append(preview)
                .append("</nc:has-preview><nc:mount-type/><nc:is-encrypted>0</nc:is-encrypted><nc:note/><nc:sharees/>")
                .append("<nc:creation_time>").append(created(f) / 1000).append("</nc:creation_time>");
        sb.append("</d:prop><d:status>HTTP/1.1 200 OK</d:status></d:propstat></d:response>");
    }

    private static long created(File f) {
        try {
            return Files.readAttributes(f.toPath(), java.nio.file.attribute.BasicFileAttributes.class).creationTime().toMillis();
        } catch (IOException e) {
            return f.lastModified();
        }
    }

    private static String href(String prefix, String rel, boolean dir) {
        StringBuilder sb = new StringBuilder(prefix);
        for (String s : rel.split("/")) {
            if (s.isEmpty()) continue;
            sb.append('/');
            for (byte b : s.getBytes(StandardCharsets.UTF_8)) {
                char c = (char) (b & 0xff);
                if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || "-._~".indexOf(c) >= 0) {
                    sb.append(c);
                } else {
                    sb.append(String.format("%%%02X", b & 0xff));
                }
            }
        }
        if (dir || sb.length() == prefix.length()) sb.append('/');
        return sb.toString();
    }

    static String httpDate(long millis) {
        SimpleDateFormat f = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        return f.format(new Date(millis));
    }

    static String xml(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---- file operations

    private static void put(HttpExchange ex, Root root, File f) throws IOException {
        if (f.isDirectory()) {
            status(ex, 405);
            return;
        }
        if (!f.getParentFile().isDirectory()) {
            status(ex, 409);
            return;
        }
        String ifMatch = ex.getRequestHeaders().getFirst("If-Match");
        if (ifMatch != null && !(f.isFile() && ifMatch.replace("\"", "").equals(etag(f)))) {
            status(ex, 412);
            return;
        }
        File tmp = tmp();
        try (InputStream in = ex.getRequestBody()) {
            Files.copy(in, tmp.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        store(ex, root, tmp, f);
    }

    private static File tmp() {
        File dir = new File(BoxStandIn.dir, "box/tmp");
        dir.mkdirs();
        return new File(dir, UUID.randomUUID().toString());
    }

    /** Puts [tmp] at [f] when the owner's quota allows: 201 new, 204 replaced, 507 over quota. */
    private static void store(HttpExchange ex, Root root, File tmp, File f) throws IOException {
        if (root.files && root.owner.quota >= 0 && size(root.dir) - (f.isFile() ? f.length() : 0) + tmp.length() > root.owner.quota) {
            Files.delete(tmp.toPath());
            status(ex, 507);
            return;
        }
        boolean existed = f.exists();
        Files.move(tmp.toPath(), f.toPath(), StandardCopyOption.REPLACE_EXISTING);
        String mtime = ex.getRequestHeaders().getFirst("X-OC-Mtime");
        if (mtime != null && mtime.matches("\\d+")) {
            f.setLastModified(Long.parseLong(mtime) * 1000);
            ex.getResponseHeaders().set("X-OC-MTime", "accepted");
        }
        ex.getResponseHeaders().set("OC-FileId", String.format(Locale.ROOT, "%08docnt", fileId(f)));
        ex.getResponseHeaders().set("ETag", "\"" + etag(f) + "\"");
        ex.getResponseHeaders().set("OC-ETag", "\"" + etag(f) + "\"");
        status(ex, existed ? 204 : 201);
    }

    private static void get(HttpExchange ex, File f) throws IOException {
        if (!f.isFile()) {
            status(ex, f.exists() ? 405 : 404);
            return;
        }
        long len = f.length();
        long from = 0;
        long to = len - 1;
        int code = 200;
        String range = ex.getRequestHeaders().getFirst("Range");
        java.util.regex.Matcher m = range == null ? null : Pattern.compile("bytes=(\\d*)-(\\d*)").matcher(range.trim());
        if (m != null && m.matches() && !(m.group(1).isEmpty() && m.group(2).isEmpty())) {
            if (m.group(1).isEmpty()) {
                from = Math.max(0, len - Long.parseLong(m.group(2)));
            } else {
                from = Long.parseLong(m.group(1));
                if (!m.group(2).isEmpty()) to = Math.min(to, Long.parseLong(m.group(2)));
            }
            if (from >= len || from > to) {
                ex.getResponseHeaders().set("Content-Range", "bytes */" + len);
                status(ex, 416);
                return;
            }
            code = 206;
            ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + to + "/" + len);
        }
        ex.getResponseHeaders().set("Content-Type", mime(f));
        ex.getResponseHeaders().set("ETag", "\"" + etag(f) + "\"");
        ex.getResponseHeaders().set("Last-Modified", httpDate(f.lastModified()));
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        ex.getResponseHeaders().set("OC-FileId", String.format(Locale.ROOT, "%08docnt", fileId(f)));
        long n = to - from + 1;
        if (ex.getRequestMethod().equals("HEAD") || n == 0) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(n));
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, n);
        try (RandomAccessFile in = new RandomAccessFile(f, "r"); OutputStream out = ex.getResponseBody()) {
            in.seek(from);
            byte[] buf = new byte[64 * 1024];
            while (n > 0) {
                int r = in.read(buf, 0, (int) Math.min(buf.length, n));
                if (r < 0) break;
                out.write(buf, 0, r);
                n -= r;
            }
        }
    }

    private static void delete(HttpExchange ex, Root root, File f) throws IOException {
        byte[] body = ex.getRequestBody().readAllBytes();
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (root.files && text.startsWith("{")) {
            // the box's batch delete: {"deletePaths":[...],"userId":"..."}
            JsonObject o = JsonParser.parseString(text).getAsJsonObject();
            if (!o.has("deletePaths") || !root.owner.id.equals(o.has("userId") ? o.get("userId").getAsString() : root.owner.id)) {
                status(ex, o.has("deletePaths") ? 403 : 400);
                return;
            }
            for (JsonElement p : o.getAsJsonArray("deletePaths")) {
                String rel = normalize(p.getAsString());
                if (rel != null && !rel.equals("/")) remove(root.owner, new File(root.dir, rel));
            }
            status(ex, 204);
            return;
        }
        if (!f.exists()) {
            status(ex, 404);
            return;
        }
        if (f.equals(root.dir)) {
            status(ex, 403);
            return;
        }
        remove(root.owner, f);
        status(ex, 204);
    }

    private static void remove(BoxUsers.User owner, File f) throws IOException {
        if (!f.exists()) return;
        for (File c : children(f)) remove(owner, c);
        Set<Long> favorites = FAVORITES.get(owner.id);
        if (favorites != null) favorites.remove(fileId(f));
        Files.delete(f.toPath());
    }

    private static void moveOrCopy(HttpExchange ex, Root root, String rel, File f) throws Exception {
        String dest = ex.getRequestHeaders().getFirst("Destination");
        if (dest == null) {
            status(ex, 400);
            return;
        }
        String destPath = BoxStandIn.decode(URI.create(dest).getRawPath());
        Root to;
        String toRel;
        if (destPath.startsWith(root.prefix + "/") && root.files) {
            to = root;
            toRel = destPath.substring(root.prefix.length());
        } else {
            String[] t = target(destPath);
            if (t == null || !t[0].equals(root.owner.id) || !t[1].equals("files")) {
                status(ex, 502);
                return;
            }
            to = root(t, root.owner);
            toRel = t[2];
        }
        toRel = normalize(toRel);
        if (toRel == null || toRel.equals("/")) {
            status(ex, 403);
            return;
        }
        File target = new File(to.dir, toRel);
        boolean move = ex.getRequestMethod().equals("MOVE");
        boolean assemble = move && !root.files && f.getName().equals(".file");
        if (!f.exists() && !(assemble && f.getParentFile().isDirectory())) {
            status(ex, 404);
            return;
        }
        if (target.equals(f) || target.toPath().startsWith(f.toPath()) || f.toPath().startsWith(target.toPath())) {
            status(ex, target.equals(f) ? 403 : 409);
            return;
        }
        if (!target.getParentFile().isDirectory()) {
            status(ex, 409);
            return;
        }
        boolean existed = target.exists();
        if (existed && "F".equalsIgnoreCase(ex.getRequestHeaders().getFirst("Overwrite"))) {
            status(ex, 412);
            return;
        }
        if (assemble) {
            // a chunked upload's end: the chunks in name order make the file
            File tmp = tmp();
            try (OutputStream out = Files.newOutputStream(tmp.toPath())) {
                for (File c : children(f.getParentFile())) Files.copy(c.toPath(), out);
            }
            if (existed && target.isDirectory()) remove(to.owner, target);
            store(ex, to, tmp, target);
            if (ex.getResponseCode() != 507) remove(root.owner, f.getParentFile());
            return;
        }
        if (!move && to.owner.quota >= 0 && size(to.dir) + size(f) - (existed ? size(target) : 0) > to.owner.quota) {
            status(ex, 507);
            return;
        }
        if (existed) remove(to.owner, target);
        if (move) {
            Files.move(f.toPath(), target.toPath());
        } else {
            copy(f, target);
        }
        ex.getResponseHeaders().set("ETag", "\"" + etag(target) + "\"");
        status(ex, existed ? 204 : 201);
    }

    private static void copy(File from, File to) throws IOException {
        Files.copy(from.toPath(), to.toPath(), StandardCopyOption.COPY_ATTRIBUTES);
        for (File c : from.isDirectory() ? children(from) : List.<File>of()) copy(c, new File(to, c.getName()));
        to.setLastModified(from.lastModified());
    }

    private static void proppatch(HttpExchange ex, Root root, String rel, File f) throws Exception {
        if (!f.exists()) {
            status(ex, 404);
            return;
        }
        Element update = parse(ex.getRequestBody().readAllBytes());
        StringBuilder props = new StringBuilder();
        for (Element op : elements(update)) {
            for (Element prop : elements(first(op, "prop"))) {
                if (prop.getLocalName().equals("favorite")) {
                    Set<Long> set = FAVORITES.computeIfAbsent(root.owner.id, k -> ConcurrentHashMap.newKeySet());
                    if (op.getLocalName().equals("set") && "1".equals(prop.getTextContent().trim())) {
                        set.add(fileId(f));
                    } else {
                        set.remove(fileId(f));
                    }
                }
                // Every requested property is echoed back with 200 under the oc prefix, whatever
                // its namespace, although only favorite is actually kept. sabre/dav answers a
                // property that no handler accepts with 403.
                props.append("<oc:").append(prop.getLocalName()).append("/>");
            }
        }
        StringBuilder sb = new StringBuilder(MULTI).append("<d:response><d:href>").append(href(root.prefix, rel, f.isDirectory()))
                .append("</d:href><d:propstat><d:prop>").append(props).append("</d:prop><d:status>HTTP/1.1 200 OK</d:status>")
                .append("</d:propstat></d:response>");
        multistatus(ex, sb);
    }

    // ---- SEARCH (basicsearch)

    private static void search(HttpExchange ex, BoxUsers.User user) throws Exception {
        Element basic = first(parse(ex.getRequestBody().readAllBytes()), "basicsearch");
        Element scope = first(first(basic, "from"), "scope");
        String href = BoxStandIn.decode(first(scope, "href").getTextContent().trim());
        String prefix = "/files/" + user.id;
        String rel = href.startsWith(prefix) ? normalize(href.substring(prefix.length())) : null;
        Root root = root(new String[]{user.id, "files", ""}, user);
        File base = rel == null ? null : new File(root.dir, rel);
        if (base == null || !base.isDirectory()) {
            status(ex, base == null ? 403 : 404);
            return;
        }
        Element depthElement = first(scope, "depth");
        boolean deep = depthElement == null || depthElement.getTextContent().trim().equals("infinity");
        Element where = first(basic, "where");
        Element cond = where == null || elements(where).isEmpty() ? null : elements(where).get(0);
        List<File> hits = new ArrayList<>();
        walk(base, deep, f -> {
            if (cond == null || test(cond, f, user)) hits.add(f);
        });
        Element orderby = first(basic, "orderby");
        Comparator<File> order = null;
        for (Element o : orderby == null ? List.<Element>of() : elements(orderby)) {
            String prop = elements(first(o, "prop")).get(0).getLocalName();
            Comparator<File> c = (a, b) -> compare(value(prop, a, user), value(prop, b, user));
            if (first(o, "descending") != null) c = c.reversed();
            order = order == null ? c : order.thenComparing(c);
        }
        if (order != null) hits.sort(order);
        Element limit = first(basic, "limit");
        Element n = limit == null ? null : first(limit, "nresults");
        int max = n == null ? Integer.MAX_VALUE : Integer.parseInt(n.getTextContent().trim());
        StringBuilder sb = new StringBuilder(MULTI);
        for (File f : hits.subList(0, Math.min(max, hits.size()))) {
            entry(sb, root, root.dir.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/'), f);
        }
        multistatus(ex, sb);
    }

    private static void walk(File dir, boolean deep, java.util.function.Consumer<File> each) {
        for (File c : children(dir)) {
            each.accept(c);
            if (deep && c.isDirectory()) walk(c, true, each);
        }
    }

    private static boolean test(Element e, File f, BoxUsers.User user) {
        List<Element> args = elements(e);
        switch (e.getLocalName()) {
            case "and":
                return args.stream().allMatch(a -> test(a, f, user));
            case "or":
                return args.stream().anyMatch(a -> test(a, f, user));
            case "not":
                return !test(args.get(0), f, user);
            case "is-collection":
                return f.isDirectory();
            default:
                Element prop = first(e, "prop");
                Element literal = first(e, "literal");
                if (prop == null || literal == null || elements(prop).isEmpty()) return false;
                Object v = value(elements(prop).get(0).getLocalName(), f, user);
                String lit = literal.getTextContent();
                if (e.getLocalName().equals("like")) {
                    String regex = ("\\Q" + lit + "\\E").replace("%", "\\E.*\\Q").replace("_", "\\E.\\Q");
                    return Pattern.compile(regex, Pattern.CASE_INSENSITIVE | Pattern.DOTALL).matcher(String.valueOf(v)).matches();
                }
                int c = compare(v, v instanceof Long ? number(lit) : lit);
                return switch (e.getLocalName()) {
                    case "eq" -> c == 0;
                    case "gt" -> c > 0;
                    case "gte" -> c >= 0;
                    case "lt" -> c < 0;
                    case "lte" -> c <= 0;
                    default -> false;
                };
        }
    }

    private static Object value(String prop, File f, BoxUsers.User user) {
        return switch (prop) {
            case "displayname" -> f.getName();
            case "getcontenttype" -> mime(f);
            case "getlastmodified" -> f.lastModified() / 1000;
            case "creationdate", "creation_time" -> created(f) / 1000;
            case "favorite" -> favorite(user, f) ? 1L : 0L;
            case "size", "getcontentlength" -> size(f);
            case "fileid" -> fileId(f);
            case "owner-id" -> user.id;
            default -> "";
        };
    }

    /** A literal as a number: digits, or a date (seconds). */
    private static Long number(String s) {
        s = s.trim();
        if (s.matches("-?\\d+")) return Long.parseLong(s);
        for (String p : new String[]{"yyyy-MM-dd'T'HH:mm:ssX", "yyyy-MM-dd'T'HH:mm:ss'Z'", "EEE, dd MMM yyyy HH:mm:ss zzz"}) {
            try {
                SimpleDateFormat f = new SimpleDateFormat(p, Locale.US);
                f.setTimeZone(TimeZone.getTimeZone("UTC"));
                return f.parse(s).getTime() / 1000;
            } catch (java.text.ParseException ignored) {
                // next pattern
            }
        }
        return 0L;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static int compare(Object a, Object b) {
        if (a instanceof String && b instanceof String) return ((String) a).compareToIgnoreCase((String) b);
        return ((Comparable) a).compareTo(b);
    }

    // ---- public share preview

    /** A share's image scaled into x by y (files_sharing publicpreview?file=&x=&y=). */
    static void preview(HttpExchange ex, File shareDir) throws IOException {
        Map<String, String> q = BoxOcs.query(ex);
        String rel = normalize(q.getOrDefault("file", ""));
        File f = rel == null ? null : new File(shareDir, rel);
        BufferedImage img = f != null && f.isFile() ? ImageIO.read(f) : null;
        if (img == null) {
            status(ex, 404);
            return;
        }
        int x = Integer.parseInt(q.getOrDefault("x", "256"));
        int y = Integer.parseInt(q.getOrDefault("y", "256"));
        double s = Math.min(1, Math.min((double) x / img.getWidth(), (double) y / img.getHeight()));
        BufferedImage out = new BufferedImage(Math.max(1, (int) (img.getWidth() * s)), Math.max(1, (int) (img.getHeight() * s)),
                BufferedImage.TYPE_INT_RGB);
        Graphics2D g = out.createGraphics();
        g.drawImage(img, 0, 0, out.getWidth(), out.getHeight(), null);
        g.dispose();
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ImageIO.write(out, "png", bytes);
        BoxStandIn.send(ex, 200, "image/png", bytes.toByteArray());
    }

    // ---- helpers

    private static Element parse(byte[] body) throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setNamespaceAware(true);
        return factory.newDocumentBuilder().parse(new ByteArrayInputStream(body)).getDocumentElement();
    }

    private static List<Element> elements(Element parent) {
        List<Element> list = new ArrayList<>();
        if (parent == null) return list;
        for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n instanceof Element) list.add((Element) n);
        }
        return list;
    }

    private static Element first(Element parent, String localName) {
        for (Element e : elements(parent)) {
            if (localName.equals(e.getLocalName())) return e;
        }
        return null;
    }

    private static void multistatus(HttpExchange ex, StringBuilder sb) throws IOException {
        BoxStandIn.send(ex, 207, "application/xml; charset=utf-8", sb.append("</d:multistatus>").toString().getBytes(StandardCharsets.UTF_8));
    }

    private static void status(HttpExchange ex, int code) throws IOException {
        BoxStandIn.send(ex, code, null, new byte[0]);
    }
}
