// Stands in for the box's ncdownloader app (aria2 behind it; no aria2 here): POST apps/ncdownloader/new
// ({"text-input-value": url}) really fetches an http(s) URL of this machine (loopback hosts only) in a thread into
// /我的下载/<last path segment> of the user's files; status/{active,waiting,complete,fail} list the tasks in that state
// (paused tasks are "waiting", as in aria2); aria2/pause stops the transfer, aria2/unpause resumes it (HTTP Range when
// the source allows), aria2/remove stops a task and drops it with its partial file, aria2/purge drops a task's record
// (a finished file stays); deleteFile drops the records of a deleted file. Tasks are kept in memory.
package standins.box.apps;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import standins.box.BoxUsers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

final class Downloads {
    private Downloads() {
    }

    static final class Task {
        final String gid, url, name;
        final File file;
        final long created = System.currentTimeMillis();
        volatile String state = "active", error = "";
        volatile long done, total = -1, speed;
        volatile HttpURLConnection connection;
        Thread thread;

        Task(String gid, String url, String name, File file) {
            this.gid = gid;
            this.url = url;
            this.name = name;
            this.file = file;
        }
    }

    private static final Map<String, Map<String, Task>> TASKS = new ConcurrentHashMap<>();
    private static final AtomicLong GIDS = new AtomicLong(System.currentTimeMillis() & 0xffffff);

    static boolean handle(HttpExchange ex, String path, BoxUsers.User user, File files) throws IOException {
        Map<String, Task> tasks = TASKS.computeIfAbsent(user.id, k -> new LinkedHashMap<>());
        String cmd = path.substring("/apps/ncdownloader/".length());
        synchronized (tasks) {
            if (cmd.equals("new")) {
                BoxApps.json(ex, add(tasks, BoxApps.str(BoxApps.body(ex), "text-input-value").trim(), files));
            } else if (cmd.startsWith("status/")) {
                String state = cmd.substring("status/".length());
                Map<String, Integer> counter = new LinkedHashMap<>();
                for (String st : new String[]{"active", "complete", "fail", "waiting"}) counter.put(st, 0);
                counter.put("ytdl", 0);
                List<Object> rows = new ArrayList<>();
                for (Task t : tasks.values()) {
                    counter.merge(t.state, 1, Integer::sum);
                    if (t.state.equals(state)) rows.add(row(t));
                }
                if (!counter.containsKey(state) || state.equals("ytdl")) return false;
                BoxApps.json(ex, Map.of("counter", counter, "row", rows, "title", List.of("filename", "speed", "progress", "actions")));
            } else if (cmd.startsWith("aria2/")) {
                String op = cmd.substring("aria2/".length());
                Task t = tasks.get(BoxApps.str(BoxApps.body(ex), "gid"));
                String error = t == null ? "no such download" : null;
                if (t != null) {
                    switch (op) {
                        case "pause":
                            if (t.state.equals("active")) stop(t, "waiting");
                            else error = "the download is not active";
                            break;
                        case "unpause":
                            if (t.state.equals("waiting") || t.state.equals("fail")) start(t);
                            else error = "the download is not paused";
                            break;
                        case "remove":
                        case "purge":
                            boolean finished = t.state.equals("complete");
                            stop(t, "removed");
                            if (!finished) t.file.delete();
                            tasks.remove(t.gid);
                            break;
                        default:
                            return false;
                    }
                }
                Map<String, Object> out = new LinkedHashMap<>();
                out.put("id", "ncdownloader");
                out.put("jsonrpc", "2.0");
                if (error == null) out.put("result", t.gid);
                else out.put("error", error);
                out.put("status", error == null ? 200 : 400);
                BoxApps.json(ex, error == null ? 200 : 400, BoxApps.GSON.toJson(out));
            } else if (cmd.equals("deleteFile")) {
                String name = BoxApps.str(BoxApps.body(ex), "fileName");
                tasks.values().removeIf(t -> t.name.equals(name) && !t.state.equals("active"));
                BoxApps.json(ex, 200, "\"ok\"");
            } else {
                return false;
            }
        }
        return true;
    }

    private static Map<String, Object> add(Map<String, Task> tasks, String url, File files) {
        Map<String, Object> out = new LinkedHashMap<>();
        URI uri;
        try {
            uri = new URI(url);
            // Only http and https URLs are taken here; aria2 also downloads over FTP, BitTorrent
            // and Metalink.
            if (url.isEmpty() || uri.getHost() == null || !uri.getScheme().matches("(?i)https?")) throw new IllegalArgumentException();
        } catch (Exception e) {
            out.put("error", url.isEmpty() ? "the URL is empty" : "not an http(s) URL: " + url);
            return out;
        }
        try {
            // Any host that resolves to an address outside this machine is refused here, while
            // aria2 behind the real app fetches from remote hosts as well.
            for (InetAddress a : InetAddress.getAllByName(uri.getHost())) {
                if (!a.isLoopbackAddress()) throw new IOException();
            }
        } catch (IOException e) {
            out.put("error", "only addresses of this machine are fetched here: " + uri.getHost());
            return out;
        }
        for (Task t : tasks.values()) {
            if (t.url.equals(url) && !t.state.equals("complete") && !t.state.equals("fail")) {
                out.put("statuscode", 200);
                out.put("message", "already downloading: " + t.name);
                return out;
            }
        }
        String p = uri.getRawPath() == null ? "" : uri.getRawPath();
        String name = URLDecoder.decode(p.substring(p.lastIndexOf('/') + 1), StandardCharsets.UTF_8).replaceAll("[\\\\/:]", "_");
        if (name.isEmpty() || name.startsWith(".")) name = "index.html";
        Task t = new Task(Long.toHexString(GIDS.incrementAndGet()), url, name, new File(files, "我的下载/" + name));
        tasks.put(t.gid, t);
        start(t);
        out.put("result", t.gid);
        out.put("message", "added " + name);
        out.put("file", name);
        return out;
    }

    /**
     * The transfer runs in a plain daemon thread of this process with no aria2 session, so tasks
     * and their progress are lost when the process ends, unlike aria2, which can keep a session
     * file.
     */
    private static void start(Task t) {
        try {
            if (t.thread != null) t.thread.join(5000);
        } catch (InterruptedException ignored) {
        }
        t.state = "active";
        t.error = "";
        t.thread = new Thread(() -> fetch(t), "ncdownloader-" + t.gid);
        t.thread.setDaemon(true);
        t.thread.start();
    }

    private static void stop(Task t, String state) {
        t.state = state;
        t.speed = 0;
        HttpURLConnection c = t.connection;
        if (c != null) c.disconnect();
    }

    private static void fetch(Task t) {
        try {
            t.file.getParentFile().mkdirs();
            long from = t.file.isFile() ? t.file.length() : 0;
            HttpURLConnection c = (HttpURLConnection) URI.create(t.url).toURL().openConnection();
            t.connection = c;
            // Redirects are not followed, so a 3xx answer fails the task, whereas aria2 follows
            // HTTP redirects.
            c.setInstanceFollowRedirects(false);
            if (from > 0) c.setRequestProperty("Range", "bytes=" + from + "-");
            int code = c.getResponseCode();
            if (code >= 300) throw new IOException("HTTP " + code);
            boolean append = code == 206;
            t.done = append ? from : 0;
            t.total = c.getContentLengthLong() < 0 ? -1 : c.getContentLengthLong() + t.done;
            long second = System.currentTimeMillis(), inSecond = 0;
            try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(t.file, append)) {
                byte[] buf = new byte[16384];
                for (int n; t.state.equals("active") && (n = in.read(buf)) > 0; ) {
                    out.write(buf, 0, n);
                    t.done += n;
                    inSecond += n;
                    if (System.currentTimeMillis() - second >= 1000) {
                        t.speed = inSecond * 1000 / (System.currentTimeMillis() - second);
                        second = System.currentTimeMillis();
                        inSecond = 0;
                    }
                }
            }
            if (t.state.equals("active")) {
                t.total = t.done;
                t.speed = 0;
                t.state = "complete";
            }
        } catch (Exception e) {
            if (t.state.equals("active")) {
                t.error = String.valueOf(e.getMessage());
                t.speed = 0;
                t.state = "fail";
            }
        }
    }

    private static Map<String, Object> row(Task t) {
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(t.created));
        String pct = t.total > 0 ? String.format(Locale.ROOT, "%.1f", t.done * 100.0 / t.total) : "0";
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("data_gid", t.gid);
        r.put("filename", List.of(t.name, (t.total >= 0 ? size(t.total) : "?") + "|" + time));
        r.put("progress", List.of(size(t.done) + " (" + pct + "%)", t.error));
        r.put("speed", List.of(size(t.state.equals("active") ? t.speed : 0) + "/s", t.state));
        r.put("actions", List.of(Map.of("name", t.state.equals("active") ? "pause" : "unpause")));
        r.put("file_info", Map.of("downloaded", String.valueOf(t.done), "file_url", t.url, "gid", t.gid,
                "total", String.valueOf(Math.max(t.total, 0))));
        return r;
    }

    private static String size(long b) {
        if (b < 1024) return b + " B";
        int u = (int) (Math.log(b) / Math.log(1024));
        return String.format(Locale.ROOT, "%.1f %sB", b / Math.pow(1024, u), "KMGTPE".charAt(u - 1));
    }
}
