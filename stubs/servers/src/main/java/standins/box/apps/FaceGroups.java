// Stands in for the box's facerecognition app (apps/facerecognition/*). No face detection here: plain state per user
// (kept in <state>/box/apps/<user>/faces.json) that the calls change and read back.
// The rule for new photos: while recognition is enabled (setuservalue type=enabled), every image file of the user is one
// face; a face not yet known joins its folder's group (one group per folder, made unnamed the first time it is needed),
// so /Photos/a.jpg and /Photos/b.jpg start together and /Trip/c.jpg starts apart. Faces whose file is gone are dropped,
// and groups left without faces with them. Renaming, hiding and moving faces between groups (detachNew, detachAll)
// change only this state.
package standins.box.apps;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import standins.box.BoxUsers;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

final class FaceGroups {
    private FaceGroups() {
    }

    /**
     * Each image file counts as exactly one face here, whereas the real facerecognition app
     * detects faces in the image, so a photo there may hold none or several.
     */
    static final class Face {
        int id;
        String path;
        int group;
    }

    static final class Group {
        int id;
        String name;
        boolean visible = true;
        String folder;
    }

    static final class State {
        boolean enabled;
        int nextId = 1;
        List<Face> faces = new ArrayList<>();
        List<Group> groups = new ArrayList<>();
    }

    private static final Map<String, State> STATES = new ConcurrentHashMap<>();

    static boolean handle(HttpExchange ex, String path, BoxUsers.User user, File files, File appData) throws IOException {
        File saved = new File(appData, "faces.json");
        State s = STATES.computeIfAbsent(user.id, k -> load(saved));
        String method = ex.getRequestMethod();
        Object answer;
        synchronized (s) {
            if (path.equals("/apps/facerecognition/setuservalue") && method.equals("POST")) {
                Map<String, String> f = BoxApps.form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
                if (!"enabled".equals(f.get("type"))) {
                    BoxApps.json(ex, 400, "{\"status\":400,\"value\":\"\"}");
                    return true;
                }
                s.enabled = Boolean.parseBoolean(f.get("value"));
                answer = Map.of("status", 200, "value", String.valueOf(s.enabled));
            } else if (path.equals("/apps/facerecognition/clusters") || path.equals("/apps/facerecognition/findGroupInfo")) {
                Set<Integer> only = path.endsWith("findGroupInfo") ? ids(BoxApps.str(BoxApps.body(ex), "groupIds")) : null;
                sync(s, files);
                List<Object> clusters = new ArrayList<>();
                for (Group g : s.groups) {
                    if (only != null ? !only.contains(g.id) : !g.visible) continue;
                    List<Object> faces = new ArrayList<>();
                    for (Face f : s.faces) if (f.group == g.id) faces.add(face(f));
                    Map<String, Object> c = new LinkedHashMap<>();
                    c.put("name", g.name);
                    c.put("count", faces.size());
                    c.put("id", g.id);
                    c.put("faces", faces);
                    clusters.add(c);
                }
                answer = Map.of("enabled", s.enabled, "clusters", clusters);
            } else if (path.equals("/apps/facerecognition/persons")) {
                sync(s, files);
                Map<String, Integer> counts = new LinkedHashMap<>();
                for (Group g : s.groups) if (g.name != null && g.visible) counts.merge(g.name, count(s, g.id), Integer::sum);
                List<Object> persons = new ArrayList<>();
                counts.forEach((n, c) -> persons.add(Map.of("name", n, "count", c)));
                answer = Map.of("enabled", s.enabled, "persons", persons);
            } else if (path.equals("/apps/facerecognition/cluster/visibility") && method.equals("POST")) {
                JsonObject p = BoxApps.body(ex);
                Set<Integer> ids = ids(BoxApps.str(p, "personIds"));
                boolean visible = p.has("visible") && p.get("visible").getAsBoolean();
                int n = 0;
                for (Group g : s.groups) if (ids.contains(g.id)) { g.visible = visible; n++; }
                answer = n == 0 ? Map.of("status", 404, "message", "no such group") : Map.of("status", 200, "message", "ok");
            } else if (path.startsWith("/apps/facerecognition/person/") && method.equals("PUT")) {
                String name = path.substring("/apps/facerecognition/person/".length()).trim();
                JsonObject p = BoxApps.body(ex);
                String old = BoxApps.str(p, "name");
                int groupId = p.has("groupId") && !p.get("groupId").isJsonNull() ? p.get("groupId").getAsInt() : -1;
                int n = 0;
                if (!name.isEmpty()) {
                    for (Group g : s.groups) if (groupId >= 0 ? g.id == groupId : !old.isEmpty() && old.equals(g.name)) { g.name = name; n++; }
                }
                answer = name.isEmpty() ? Map.of("status", 400, "message", "empty name")
                        : n == 0 ? Map.of("status", 404, "message", "no such group") : Map.of("status", 200, "message", "ok");
            } else if (path.equals("/apps/facerecognition/cluster/detachNew") && method.equals("PUT")) {
                JsonObject p = BoxApps.body(ex);
                String name = BoxApps.str(p, "name").trim();
                List<Face> moving = faces(s, p);
                if (name.isEmpty() || moving.isEmpty()) {
                    answer = Map.of("status", 400, "message", name.isEmpty() ? "empty name" : "no such faces");
                } else {
                    Group g = new Group();
                    g.id = s.nextId++;
                    g.name = name;
                    s.groups.add(g);
                    for (Face f : moving) f.group = g.id;
                    answer = Map.of("status", 200, "message", "ok", "person", Map.of("id", g.id, "name", name, "user", user.id));
                }
            } else if (path.equals("/apps/facerecognition/cluster/detachAll") && method.equals("PUT")) {
                JsonObject p = BoxApps.body(ex);
                int target = p.has("groupId") ? p.get("groupId").getAsInt() : -1;
                List<Face> moving = faces(s, p);
                if (s.groups.stream().noneMatch(g -> g.id == target) || moving.isEmpty()) {
                    answer = Map.of("status", 400, "message", moving.isEmpty() ? "no such faces" : "no such group");
                } else {
                    for (Face f : moving) f.group = target;
                    answer = Map.of("status", 200, "message", "ok");
                }
            } else {
                return false;
            }
            s.groups.removeIf(g -> count(s, g.id) == 0);
            save(s, saved);
        }
        BoxApps.json(ex, answer);
        return true;
    }

    /** Applies the rule at the top: known faces of gone files leave, new image files join their folder's group. */
    private static void sync(State s, File files) {
        if (!s.enabled) return;
        Set<String> images = new HashSet<>();
        for (File f : FileIndex.walk(files, new ArrayList<>())) if (f.isFile() && BoxApps.isImage(f.getName())) images.add(BoxApps.boxPath(files, f));
        s.faces.removeIf(f -> !images.contains(f.path));
        Set<String> known = new HashSet<>();
        for (Face f : s.faces) known.add(f.path);
        images.stream().filter(p -> !known.contains(p)).sorted().forEach(p -> {
            String folder = p.substring(0, p.lastIndexOf('/') + 1);
            Group g = s.groups.stream().filter(x -> folder.equals(x.folder)).findFirst().orElse(null);
            if (g == null) {
                g = new Group();
                g.id = s.nextId++;
                g.folder = folder;
                s.groups.add(g);
            }
            Face f = new Face();
            f.id = s.nextId++;
            f.path = p;
            f.group = g.id;
            s.faces.add(f);
        });
        s.groups.removeIf(g -> count(s, g.id) == 0);
    }

    private static Map<String, Object> face(Face f) {
        int slash = f.path.lastIndexOf('/');
        String dir = slash == 0 ? "/" : f.path.substring(0, slash);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("thumbUrl", "/index.php/core/preview.png?file=" + enc(f.path) + "&x=256&y=256&a=1&mode=cover&forceIcon=0");
        m.put("fileUrl", "/apps/files/?dir=" + enc(dir).replace("%2F", "/") + "&scrollto=" + enc(f.path.substring(slash + 1)));
        m.put("faceId", f.id);
        return m;
    }

    /** The faces named by a FRGroupInfo list ({id: group, faceIds: "1,2"}) that are in that group. */
    private static List<Face> faces(State s, JsonObject p) {
        List<Face> out = new ArrayList<>();
        if (!p.has("groupList") || !p.get("groupList").isJsonArray()) return out;
        for (JsonElement e : p.getAsJsonArray("groupList")) {
            JsonObject info = e.getAsJsonObject();
            int group = info.has("id") ? info.get("id").getAsInt() : -1;
            Set<Integer> ids = ids(BoxApps.str(info, "faceIds"));
            for (Face f : s.faces) if (f.group == group && ids.contains(f.id)) out.add(f);
        }
        return out;
    }

    private static int count(State s, int group) {
        return (int) s.faces.stream().filter(f -> f.group == group).count();
    }

    private static Set<Integer> ids(String csv) {
        Set<Integer> out = new HashSet<>();
        for (String id : csv.split(",")) if (id.trim().matches("\\d+")) out.add(Integer.parseInt(id.trim()));
        return out;
    }

    private static String enc(String s) {
        return URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    /**
     * The state lives in one JSON file per user under the app data folder; the real app keeps its
     * faces and persons in Nextcloud database tables.
     */
    private static State load(File f) {
        try {
            return f.isFile() ? BoxApps.GSON.fromJson(Files.readString(f.toPath()), State.class) : new State();
        } catch (IOException e) {
            return new State();
        }
    }

    private static void save(State s, File f) throws IOException {
        f.getParentFile().mkdirs();
        Files.writeString(f.toPath(), BoxApps.GSON.toJson(s));
    }
}
