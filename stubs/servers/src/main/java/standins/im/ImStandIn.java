// Stands in for the box's IM server: the websocket /websocket?uid=<box user id>&registerId=&version=&device=android
// (box port 8888, reached here on 127.0.0.1:10081). Frames in are the app's BaseMsgRequestBean {cmd, data}; frames out
// are BaseMsgResponseBean {cmd, data, code, msg} with code "200" or an error code the app's handlers read.
// The users are the box's users (standins.box.BoxUsers); every other enabled box user is a friend (the IM file
// share's account is no person). State is kept in
// memory: IM profiles (name, avatar), per-friend remark/disturb/block, groups (owner, members with nicknames and
// disturb), messages waiting for each receiver until it confirms them, system messages (listed until read back
// with messageCallback), and the chat mode.
// Rules written down here: the box admin (--admin) is the IM admin. Chat mode 0 is free; in mode 1 (controlled) a
// member who is not the admin may write privately only to the admin (else 304) and in a group only when the admin is a
// member of it (else 305), and asks the admin to join a group with requestGroupChat (a system message for the admin,
// who answers with adminJoinGroup). A message to or from a blocked friend is refused with 403. Only a group's owner
// removes members, transfers or deletes it.
package standins.im;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.net.InetSocketAddress;
import java.net.URI;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.stream.Collectors;
import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;
import standins.StandIns;
import standins.box.BoxUsers;

/**
 * Serves one local websocket. onOpen reads uid from the query and closes the connection with 4001
 * unless BoxUsers gives a chatting person. onMessage parses each frame into a cmd and a data
 * object, which may arrive as an object or as a JSON string, and hands them to handle's switch.
 * handle returns the answer, which goes back under the same cmd with code 200; NONE means no
 * answer, and a thrown Refused sends its own code, text and data instead. onOpen, onClose and
 * onMessage hold the server's monitor while they touch the shared maps. deliver copies each
 * message per receiver into waiting and records in live the connections it was pushed to.
 * getMessageList skips messages already pushed to that connection, and confirmMessage drops
 * entries by msgId.
 */
public final class ImStandIn extends WebSocketServer {
    static final Gson GSON = new Gson();

    static final class Profile { String name, avatar = ""; }
    static final class Friend { int block, disturb; String remarks = ""; }
    static final class Member { String nickName = ""; int disturb; Member(String n) { nickName = n; } }
    static final class Group {
        int id; String name, owner, createTime, lastChat, notice = "";
        final LinkedHashMap<String, Member> members = new LinkedHashMap<>();
    }

    private final String admin;
    private int mode, nextGroup = 1, nextMsg = 1;
    private final Map<String, Profile> profiles = new HashMap<>();
    private final Map<String, Friend> friends = new HashMap<>(); // owner + "\n" + friend
    private final Map<Integer, Group> groups = new TreeMap<>();
    private final Map<String, List<Map<String, Object>>> waiting = new HashMap<>(); // receiver -> messages to confirm
    private final Map<String, List<Map<String, Object>>> system = new HashMap<>(); // admin -> system messages
    private final Map<WebSocket, String> online = new HashMap<>();
    private final Map<Map<String, Object>, WebSocket> live = new IdentityHashMap<>(); // waiting message -> connection it went to live

    private ImStandIn(String admin) {
        super(new InetSocketAddress("127.0.0.1", 10081));
        this.admin = admin;
        setReuseAddr(true);
    }

    public static void start(StandIns.Settings settings) throws Exception {
        ImStandIn server = new ImStandIn(settings.admin);
        server.start();
        System.out.println("im: IM websocket on ws://127.0.0.1:10081/websocket?uid=<box user id> (users: the box's users)");
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    private static void send(WebSocket ws, String cmd, Object data, String code, String msg) {
        if (ws.isOpen()) ws.send(GSON.toJson(m("cmd", cmd, "data", data, "code", code, "msg", msg)));
    }

    private void push(String uid, String cmd, Object data) {
        online.forEach((ws, u) -> { if (u.equals(uid)) send(ws, cmd, data, "200", "ok"); });
    }

    @Override
    public void onOpen(WebSocket ws, ClientHandshake handshake) {
        String query = URI.create(handshake.getResourceDescriptor()).getRawQuery();
        String uid = "";
        for (String kv : query == null ? new String[0] : query.split("&")) if (kv.startsWith("uid=")) uid = kv.substring(4);
        synchronized (this) {
            if (!person(BoxUsers.get(uid))) { ws.close(4001, "unknown user " + uid); return; }
            online.put(ws, uid);
            System.out.println("im: " + uid + " connected (" + online.size() + " open)");
            send(ws, "initInfo", m("mode", mode, "isAdmin", uid.equals(admin) ? 1 : 0), "200", "ok");
        }
    }

    @Override
    public synchronized void onClose(WebSocket ws, int code, String reason, boolean remote) {
        String uid = online.remove(ws);
        if (uid != null) System.out.println("im: " + uid + " disconnected");
    }

    @Override
    public void onError(WebSocket ws, Exception ex) { System.out.println("im: " + ex); }

    @Override
    public void onWebsocketPing(WebSocket ws, org.java_websocket.framing.Framedata f) {
        System.out.println("im: " + online.get(ws) + " ping (heartbeat)");
        super.onWebsocketPing(ws, f);
    }

    @Override
    public void onStart() { }

    @Override
    public synchronized void onMessage(WebSocket ws, String text) {
        String me = online.get(ws);
        if (me == null) return;
        JsonObject frame = JsonParser.parseString(text).getAsJsonObject();
        String cmd = frame.get("cmd").getAsString();
        JsonElement d = frame.get("data");
        JsonObject data = d != null && d.isJsonObject() ? d.getAsJsonObject()
                : d != null && d.isJsonPrimitive() && d.getAsString().startsWith("{") ? JsonParser.parseString(d.getAsString()).getAsJsonObject() : new JsonObject();
        try {
            Object answer = handle(ws, me, cmd, data);
            if (answer != NONE) send(ws, cmd, answer, "200", "ok");
        } catch (Refused r) {
            System.out.println("im: " + me + " " + cmd + " refused " + r.code + " " + r.getMessage());
            send(ws, cmd, r.data, r.code, r.getMessage());
        }
    }

    static final Object NONE = new Object();

    static final class Refused extends RuntimeException {
        final String code; final Object data;
        Refused(String code, String msg, Object data) { super(msg); this.code = code; this.data = data; }
    }

    static String str(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : ""; }
    static int num(JsonObject o, String k) { return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsInt() : 0; }
    static List<String> ids(String list) {
        return Arrays.stream(list.split(",")).map(String::trim).filter(s -> !s.isEmpty()).distinct().collect(Collectors.toList());
    }

    private Profile profile(String uid) {
        return profiles.computeIfAbsent(uid, u -> {
            Profile p = new Profile();
            BoxUsers.User user = BoxUsers.get(u);
            p.name = user != null && user.displayName != null && !user.displayName.isEmpty() ? user.displayName : u;
            return p;
        });
    }

    /** A box user who chats: enabled, and not the account that owns the IM file share. */
    static boolean person(BoxUsers.User u) { return u != null && u.enabled && !u.id.equals(standins.box.BoxStandIn.SHARE_USER); }

    private Friend friend(String owner, String other) { return friends.computeIfAbsent(owner + "\n" + other, k -> new Friend()); }

    private void checkUser(String uid) {
        if (!person(BoxUsers.get(uid))) throw new Refused("404", "用户不存在", null);
    }

    private Map<String, Object> friendBean(String me, String other) {
        Friend f = friend(me, other);
        BoxUsers.User u = BoxUsers.get(other);
        Profile p = profile(other);
        return m("uid", me, "friendId", other, "block", f.block, "remarks", f.remarks,
                "displayname", u != null && u.displayName != null ? u.displayName : other, "disturb", f.disturb, "avatar", p.avatar, "name", p.name);
    }

    private Group group(int id, String me) {
        Group g = groups.get(id);
        if (g == null) throw new Refused("302", "群聊已解散", m("isAdmin", 0, "name", "", "msgId", ""));
        if (me != null && !g.members.containsKey(me)) throw new Refused("300", "你已不在该群聊中", m("isAdmin", 0, "name", g.name, "msgId", ""));
        return g;
    }

    private Map<String, Object> groupBean(Group g, String me) {
        List<Map<String, Object>> users = new ArrayList<>();
        g.members.forEach((uid, mem) -> users.add(m("uid", uid, "groupNickName", mem.nickName, "avatar", profile(uid).avatar,
                "remarks", uid.equals(me) ? "" : friend(me, uid).remarks, "name", profile(uid).name, "nickname", mem.nickName)));
        Member mine = g.members.get(me);
        return m("count", g.members.size(), "createTime", g.createTime, "disturb", mine == null ? 0 : mine.disturb, "id", g.id,
                "lastChattime", g.lastChat, "name", g.name, "nickName", mine == null ? "" : mine.nickName, "notice", g.notice,
                "uid", g.owner, "uidList", new ArrayList<>(g.members.keySet()), "userList", users, "isAdmin", g.members.containsKey(admin) ? 1 : 0);
    }

    private String defaultName(Collection<String> uids) {
        return uids.stream().limit(3).map(u -> profile(u).name).collect(Collectors.joining("、"));
    }

    /** One message as the receiver's ChatInfo; kept until the receiver confirms it, and sent live when it is online. */
    private void deliver(String to, String cmd, Map<String, Object> chat) {
        Map<String, Object> copy = new LinkedHashMap<>(chat);
        Group g = copy.get("groupId") instanceof Integer && (Integer) copy.get("groupId") != 0 ? groups.get((Integer) copy.get("groupId")) : null;
        if (g != null) {
            Member mem = g.members.get(to);
            copy.put("disturb", mem == null ? 0 : mem.disturb);
            copy.put("at", ids(String.valueOf(copy.getOrDefault("atList", ""))).contains(to) ? 1 : 0);
        } else if (!to.equals(copy.get("senderId"))) {
            copy.put("disturb", friend(to, (String) copy.get("senderId")).disturb);
        }
        copy.put("uid", to);
        waiting.computeIfAbsent(to, k -> new ArrayList<>()).add(copy);
        online.forEach((ws, u) -> { if (u.equals(to)) live.put(copy, ws); });
        push(to, cmd, copy);
    }

    private Map<String, Object> chat(String sender, int type, int groupId, JsonObject d) {
        Group g = groups.get(groupId);
        Member mem = g == null ? null : g.members.get(sender);
        String msgId = str(d, "msgId").isEmpty() ? UUID.randomUUID().toString() : str(d, "msgId");
        return m("msgId", msgId, "id", String.valueOf(nextMsg++), "content", str(d, "content"), "createTime", now(),
                "file", str(d, "file"), "groupId", groupId, "senderId", sender, "fileType", num(d, "fileType"),
                "field", str(d, "field"), "status", 0, "type", type, "thumbs", str(d, "thumbs"), "atList", str(d, "atList"),
                "nickName", mem != null && !mem.nickName.isEmpty() ? mem.nickName : profile(sender).name,
                "avatar", profile(sender).avatar, "groupName", g == null ? "" : g.name, "noticeType", 0,
                "timestamp", System.currentTimeMillis());
    }

    /** A system line (type 3) in a group's chat, sent to its members (and to those just removed). */
    private void notice(Group g, String text, int noticeType, Collection<String> extra) {
        Map<String, Object> c = chat(admin, 3, g.id, new JsonObject());
        c.put("content", text);
        c.put("fileType", 5);
        c.put("noticeType", noticeType);
        c.put("senderId", "system_admin");
        Set<String> to = new LinkedHashSet<>(g.members.keySet());
        to.addAll(extra);
        System.out.println("im: group " + g.id + " \"" + g.name + "\": " + text + " (members " + String.join(",", g.members.keySet()) + ")");
        for (String u : to) deliver(u, "systemMessage", c);
    }

    private Object handle(WebSocket ws, String me, String cmd, JsonObject d) {
        switch (cmd) {
            case "ping":
                send(ws, "pong", null, "200", "pong");
                return NONE;
            case "getMyInfo":
            case "updateMyInfo": {
                Profile p = profile(me);
                if (cmd.equals("updateMyInfo")) {
                    if (d.has("avatar")) p.avatar = str(d, "avatar");
                    else if (str(d, "name").trim().isEmpty()) throw new Refused("400", "昵称不能为空", null);
                    else p.name = str(d, "name").trim();
                    for (BoxUsers.User u : BoxUsers.all()) push(u.id, "updateUserInfo", friendBean(u.id, me));
                }
                return m("uid", me, "avatar", p.avatar, "displayname", Objects.requireNonNullElse(BoxUsers.get(me).displayName, me), "name", p.name, "uidLower", me.toLowerCase());
            }
            case "getFriendList": {
                int blocked = num(d, "block");
                List<Object> list = new ArrayList<>();
                for (BoxUsers.User u : BoxUsers.all())
                    if (!u.id.equals(me) && person(u) && friend(me, u.id).block == blocked) list.add(friendBean(me, u.id));
                return list;
            }
            case "getFriend":
                checkUser(str(d, "friendId"));
                return friendBean(me, str(d, "friendId"));
            case "setFriendRemarks":
                checkUser(str(d, "friendId"));
                friend(me, str(d, "friendId")).remarks = str(d, "remarks").trim();
                System.out.println("im: " + me + " sets " + str(d, "friendId") + " remarks " + friend(me, str(d, "friendId")).remarks);
                return friendBean(me, str(d, "friendId"));
            case "setFriendDisturb":
                checkUser(str(d, "friendId"));
                friend(me, str(d, "friendId")).disturb = num(d, "disturb");
                System.out.println("im: " + me + " sets " + str(d, "friendId") + " disturb " + friend(me, str(d, "friendId")).disturb);
                return friendBean(me, str(d, "friendId"));
            case "setFriendBlock":
                checkUser(str(d, "friendId"));
                friend(me, str(d, "friendId")).block = num(d, "block");
                System.out.println("im: " + me + " sets " + str(d, "friendId") + " block " + friend(me, str(d, "friendId")).block);
                return friendBean(me, str(d, "friendId"));
            case "getFriendCommonGroup": {
                String other = str(d, "friendId");
                List<Object> list = new ArrayList<>();
                for (Group g : groups.values()) if (g.members.containsKey(me) && g.members.containsKey(other)) list.add(groupBean(g, me));
                return list;
            }
            case "sendUserMessage": {
                String to = str(d, "uid");
                checkUser(to);
                String msgId = str(d, "msgId");
                if (friend(me, to).block == 1 || friend(to, me).block == 1) {
                    boolean mine = friend(me, to).block == 1;
                    throw new Refused("403", mine ? "你已将对方屏蔽" : "对方已将你屏蔽",
                            m("blockUid", mine ? me : to, "createTime", now(), "senderId", me, "type", mine ? 1 : 2, "uid", to, "msgId", msgId));
                }
                if (mode == 1 && !me.equals(admin) && !to.equals(admin)) throw new Refused("304", "当前为管控模式，仅可与管理员私聊", m("msgId", msgId));
                if (str(d, "content").isEmpty() && str(d, "file").isEmpty()) throw new Refused("400", "消息不能为空", m("msgId", msgId));
                Map<String, Object> c = chat(me, 1, 0, d);
                System.out.println("im: " + me + " -> " + to + ": " + (num(d, "fileType") == 0 ? c.get("content") : "file " + c.get("file")));
                deliver(to, "sendUserMessage", c);
                Map<String, Object> echo = new LinkedHashMap<>(c);
                echo.put("uid", to);
                return echo;
            }
            case "sendGroupMessage": {
                int gid = num(d, "groupId");
                String msgId = str(d, "msgId");
                Group g;
                try { g = group(gid, me); } catch (Refused r) { throw new Refused(r.code, r.getMessage(), m("msgId", msgId)); }
                if (mode == 1 && !me.equals(admin) && !g.members.containsKey(admin)) throw new Refused("305", "当前为管控模式，管理员不在群内", m("msgId", msgId));
                if (str(d, "content").isEmpty() && str(d, "file").isEmpty()) throw new Refused("400", "消息不能为空", m("msgId", msgId));
                Map<String, Object> c = chat(me, 2, gid, d);
                g.lastChat = (String) c.get("createTime");
                System.out.println("im: " + me + " -> group " + gid + ": " + (num(d, "fileType") == 0 ? c.get("content") : "file " + c.get("file"))
                        + (str(d, "atList").isEmpty() ? "" : " (@" + str(d, "atList") + ")"));
                for (String u : g.members.keySet()) if (!u.equals(me)) deliver(u, "sendGroupMessage", c);
                return c;
            }
            case "getMessageList":
                // what this connection already got live is not listed again (the app asks for the list after each live message)
                return waiting.getOrDefault(me, List.of()).stream().filter(c -> live.get(c) != ws).collect(Collectors.toList());
            case "confirmMessage": {
                List<String> done = ids(str(d, "msgIdList"));
                List<Map<String, Object>> list = waiting.getOrDefault(me, new ArrayList<>());
                list.removeIf(c -> done.contains(String.valueOf(c.get("msgId"))));
                return m("msgIdList", str(d, "msgIdList"));
            }
            case "messageCallback": {
                List<String> done = ids(str(d, "msgIdList"));
                for (List<Map<String, Object>> l : system.values()) for (Map<String, Object> s : l) if (done.contains(String.valueOf(s.get("msgId")))) s.put("status", 1);
                return m("msgIdList", str(d, "msgIdList"));
            }
            case "readMessage":
            case "deleteMessage": {
                int gid = num(d, "groupId");
                String sender = str(d, "senderId");
                for (Map<String, Object> c : waiting.getOrDefault(me, List.of()))
                    if (gid != 0 ? Integer.valueOf(gid).equals(c.get("groupId")) : sender.equals(c.get("senderId")) && Integer.valueOf(0).equals(c.get("groupId"))) c.put("status", 1);
                if (cmd.equals("deleteMessage"))
                    waiting.getOrDefault(me, new ArrayList<>()).removeIf(c -> Integer.valueOf(1).equals(c.get("status")));
                return gid != 0 ? m("groupId", gid) : m("senderId", sender);
            }
            case "updateChatMode": {
                if (!me.equals(admin)) throw new Refused("304", "仅管理员可修改聊天模式", null);
                mode = num(d, "mode");
                String text = mode == 1 ? "管理员已将聊天模式切换为管控模式" : "管理员已将聊天模式切换为自由模式";
                System.out.println("im: chat mode " + mode);
                Map<String, Object> c = chat(admin, 3, 0, new JsonObject());
                c.putAll(m("content", text, "fileType", 5, "uid", ""));
                online.forEach((w, u) -> {
                    send(w, "initInfo", m("mode", mode, "isAdmin", u.equals(admin) ? 1 : 0), "200", "ok");
                    if (w != ws) send(w, "updateChatMode", c, "200", "ok");
                });
                return c;
            }
            case "createGroup": {
                List<String> uids = ids(str(d, "uidList"));
                uids.remove(me);
                for (String u : uids) checkUser(u);
                if (uids.isEmpty()) throw new Refused("400", "请选择群成员", null);
                Group g = new Group();
                g.id = nextGroup++;
                g.owner = me;
                g.createTime = g.lastChat = now();
                g.members.put(me, new Member(""));
                for (String u : uids) g.members.put(u, new Member(""));
                g.name = defaultName(g.members.keySet());
                groups.put(g.id, g);
                notice(g, profile(me).name + "创建了群聊", 0, List.of());
                return groupBean(g, me);
            }
            case "getGroupList": {
                List<Object> list = new ArrayList<>();
                for (Group g : groups.values()) if (g.members.containsKey(me)) list.add(groupBean(g, me));
                return list;
            }
            case "getGroupInfo":
                return groupBean(group(num(d, "groupId"), me), me);
            case "updateGroup": {
                Group g = group(num(d, "groupId"), me);
                String name = str(d, "name").trim();
                if (name.isEmpty()) throw new Refused("400", "群名称不能为空", null);
                g.name = name;
                notice(g, profile(me).name + "修改群名为“" + name + "”", 0, List.of());
                return groupBean(g, me);
            }
            case "updateGroupNickName": {
                Group g = group(num(d, "groupId"), me);
                g.members.get(me).nickName = str(d, "nickName").trim();
                System.out.println("im: " + me + " in group " + g.id + " goes by \"" + g.members.get(me).nickName + "\"");
                return groupBean(g, me);
            }
            case "updateGroupDisturb": {
                Group g = group(num(d, "groupId"), me);
                g.members.get(me).disturb = d.has("disturb") ? num(d, "disturb") : num(d, "block");
                System.out.println("im: " + me + " in group " + g.id + ": do not disturb " + g.members.get(me).disturb);
                return groupBean(g, me);
            }
            case "insertGroupUser": {
                Group g = group(num(d, "groupId"), me);
                List<String> added = new ArrayList<>();
                for (String u : ids(str(d, "uidList"))) { checkUser(u); if (g.members.putIfAbsent(u, new Member("")) == null) added.add(u); }
                if (!added.isEmpty()) notice(g, profile(me).name + "邀请" + defaultName(added) + "加入了群聊", 0, List.of());
                return groupBean(g, me);
            }
            case "deleteGroupUser": {
                Group g = group(num(d, "groupId"), me);
                if (!g.owner.equals(me)) throw new Refused("304", "仅群主可移除成员", null);
                List<String> removed = ids(str(d, "uidList"));
                removed.remove(me);
                removed.removeIf(u -> g.members.remove(u) == null);
                if (!removed.isEmpty()) notice(g, defaultName(removed) + "被移出了群聊", 0, removed);
                return groupBean(g, me);
            }
            case "transferGroup": {
                Group g = group(num(d, "groupId"), me);
                String to = str(d, "toUid");
                if (!g.owner.equals(me)) throw new Refused("304", "仅群主可转让", null);
                if (!g.members.containsKey(to)) throw new Refused("300", "对方不在群内", null);
                g.owner = to;
                notice(g, profile(to).name + "已成为新群主", 0, List.of());
                return groupBean(g, me);
            }
            case "leaveGroup": {
                Group g = group(num(d, "groupId"), me);
                g.members.remove(me);
                if (g.members.isEmpty()) groups.remove(g.id);
                else {
                    if (g.owner.equals(me)) g.owner = g.members.keySet().iterator().next();
                    notice(g, profile(me).name + "退出了群聊", 0, List.of());
                }
                return m("groupId", g.id);
            }
            case "deleteGroup": {
                Group g = group(num(d, "groupId"), me);
                if (!g.owner.equals(me)) throw new Refused("304", "仅群主可解散群聊", null);
                Set<String> others = new LinkedHashSet<>(g.members.keySet());
                others.remove(me);
                g.members.keySet().retainAll(others);
                notice(g, "群聊已解散", 6, List.of());
                groups.remove(g.id);
                return m("groupId", g.id);
            }
            case "requestGroupChat": {
                Group g = group(num(d, "groupId"), me);
                List<Map<String, Object>> list = system.computeIfAbsent(admin, k -> new ArrayList<>());
                list.add(0, m("msgId", UUID.randomUUID().toString(), "id", String.valueOf(nextMsg++), "content",
                        profile(me).name + "申请管理员加入群聊“" + g.name + "”", "createTime", now(), "groupId", g.id,
                        "senderId", me, "uid", admin, "status", 0, "type", 4, "noticeType", 0, "field", "", "file", "", "thumbs", ""));
                System.out.println("im: " + me + " asks the admin to join group " + g.id);
                push(admin, "requestGroupChat", m("groupId", g.id)); // the admin's message list then asks for its system messages
                return m("groupId", g.id);
            }
            case "adminJoinGroup": {
                if (!me.equals(admin)) throw new Refused("304", "仅管理员可加入", null);
                Group g = group(num(d, "groupId"), null);
                if (g.members.containsKey(me)) throw new Refused("300", "管理员已在群内", m("groupId", g.id));
                g.members.put(me, new Member(""));
                notice(g, "管理员已加入群聊", 0, List.of());
                return groupBean(g, me);
            }
            case "getSystemMessageList":
                return system.getOrDefault(me, List.of()).stream().filter(s -> Integer.valueOf(0).equals(s.get("status"))).collect(Collectors.toList());
            default:
                throw new Refused("404", "unknown cmd " + cmd, null);
        }
    }
}
