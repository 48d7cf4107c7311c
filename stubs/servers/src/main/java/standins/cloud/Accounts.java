// Stands in for the cloud account server's accounts (CloudService): register, log in by password or SMS code, codes
// sent by SMS and e-mail (printed on the console, each good for one use), password and phone changes, e-mail binding,
// nickname, lock screen, cancelling, the boxes bound to an account, and its cloud-disk space. In memory.
package standins.cloud;

import static standins.cloud.CloudStandIn.route;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Stream;
import standins.cloud.CloudStandIn.Fail;
import standins.cloud.CloudStandIn.Req;

final class Accounts {
    private Accounts() {
    }

    /** Each account's cloud-disk quota (storageLimit), 10 GiB. */
    static final long QUOTA = 10L << 30;

    static final class Box {
        String deviceNo, deviceUserName, devicePsWord, remark, avatar, createdTime = CloudStandIn.now();
        int isDefault = 2, status = 1;
    }

    static final class Account {
        /** Stable id: tokens and the Storj access grant name it, so a phone change keeps them. */
        final String id;
        String accountName, psWord, nickname, email, avatar, lockScreenPsWord, walletAddress;
        String apiKey = UUID.randomUUID().toString().replace("-", ""), createdTime = CloudStandIn.now();
        int lockScreenTime, isLockScreen;
        final List<Box> boxes = new ArrayList<>();
        /** Auto-lock times offered (LockTimeBean {date: minutes, isCustomize}): the server's choices, then the account's own. */
        final List<Map<String, String>> lockTimes = new ArrayList<>();

        Account(String id) {
            for (String m : new String[]{"1", "5", "10", "30"}) lockTimes.add(Map.of("date", m, "isCustomize", "0"));
            this.id = id;
        }
    }

    private static final Map<String, Account> BY_ID = new ConcurrentHashMap<>();
    private static final Map<String, String> TEL_CODES = new ConcurrentHashMap<>(), EMAIL_CODES = new ConcurrentHashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    static Account byId(String id) {
        return id == null ? null : BY_ID.get(id);
    }

    static Account byName(String name) {
        return BY_ID.values().stream().filter(a -> a.accountName.equals(name)).findFirst().orElse(null);
    }

    static List<Account> all() {
        return new ArrayList<>(BY_ID.values());
    }

    private static Account existing(String name) {
        Account a = byName(name);
        if (a == null) throw new Fail(400, "账号未注册");
        return a;
    }

    private static String send(Map<String, String> codes, String to, String via) {
        String code = String.format("%06d", RANDOM.nextInt(1_000_000));
        codes.put(to, code);
        System.out.println("[cloud] " + via + " code for " + to + ": " + code);
        return code;
    }

    /** Checks a code; `use` spends it, so it is good for one action. */
    private static void check(Map<String, String> codes, String to, String code, boolean use) {
        if (to == null || code == null || !code.equals(codes.get(to))) throw new Fail(411, "验证码错误");
        if (use) codes.remove(to);
    }

    static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    /** LoginResponse: a new token, the account's Storj access grant, and its default (else first) bound box. */
    private static Map<String, Object> login(Account a) {
        String token = UUID.randomUUID().toString().replace("-", "");
        Sessions.putToken(token, a.id);
        Map<String, Object> m = new LinkedHashMap<>();
        Box box = a.boxes.stream().filter(b -> b.isDefault == 1).findFirst().orElse(a.boxes.isEmpty() ? null : a.boxes.get(0));
        if (box != null) m.putAll(boxInfo(a, box));
        m.put("accountName", a.accountName);
        m.put("nikename", a.nickname);
        m.put("apiKey", a.apiKey);
        m.put("access", Sessions.access(a.id));
        m.put("token", token);
        m.put("email", a.email);
        System.out.println("[cloud] " + a.accountName + " logged in");
        return m;
    }

    static Map<String, Object> boxInfo(Account a, Box b) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("accountName", a.accountName);
        m.put("deviceNo", b.deviceNo);
        m.put("deviceUserName", b.deviceUserName);
        m.put("devicePsWord", b.devicePsWord);
        m.put("createdTime", b.createdTime);
        m.put("createBy", a.accountName);
        m.put("remark", b.remark);
        m.put("avatar", b.avatar);
        m.put("isDefault", b.isDefault);
        m.put("status", b.status);
        return m;
    }

    private static Box box(Account a, Req r) {
        String no = r.need("deviceNo"), user = r.need("deviceUserName");
        return a.boxes.stream().filter(b -> b.deviceNo.equals(no) && b.deviceUserName.equals(user)).findFirst().orElse(null);
    }

    /** The account another than `a` that has this box user bound, or null (a box user binds to one account). */
    private static Account boundElsewhere(Account a, Req r) {
        for (Account o : all()) if (o != a && box(o, r) != null) return o;
        return null;
    }

    /** Bytes of every object in the account's store (the io.storj stand-in's folder of its access grant). */
    static long storeBytes(Account a) throws Exception {
        String dir = System.getProperty("io.storj.local.dir", new File(CloudStandIn.settings.dir, "storj").getPath());
        File store = new File(dir, sha256(Sessions.access(a.id)).substring(0, 16));
        if (!store.isDirectory()) return 0;
        try (Stream<Path> s = Files.walk(store.toPath())) {
            return s.filter(p -> p.toString().endsWith(".data") && p.getParent().getFileName().toString().equals("objects"))
                    .mapToLong(p -> p.toFile().length()).sum();
        }
    }

    private static String sha256(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    static void routes() {
        route("GET", "/storageNode/sendTelCode", r -> {
            send(TEL_CODES, r.need("tel"), "SMS");
            return "";
        });
        route("GET", "/storageNode/checkTelCode", r -> {
            check(TEL_CODES, r.q("tel"), r.q("code"), false);
            return true;
        });
        route("GET", "/storageNode/checkAccountName", r -> existing(r.need("accountName")) != null);
        route("POST", "/storageNode/register", r -> {
            String name = r.need("accountName");
            if (byName(name) != null) throw new Fail(400, "账号已注册");
            check(TEL_CODES, name, r.s("code"), true);
            Account a = new Account(UUID.randomUUID().toString().replace("-", ""));
            a.accountName = name;
            a.psWord = r.need("accountPassWord");
            BY_ID.put(a.id, a);
            System.out.println("[cloud] registered " + name);
            return login(a);
        });
        route("POST", "/doLogin", r -> {
            Account a = existing(r.need("accountName"));
            if (!md5(a.accountName + r.need("timestamp") + a.psWord).equals(r.need("key"))) throw new Fail(400, "密码错误");
            return login(a);
        });
        route("GET", "/telCodeLogin", r -> {
            Account a = existing(r.need("tel"));
            check(TEL_CODES, a.accountName, r.q("code"), true);
            return login(a);
        });
        route("POST", "/storageNode/setAccountPs", r -> {
            Account a = existing(r.need("accountName"));
            check(TEL_CODES, a.accountName, r.s("code"), true);
            a.psWord = r.need("accountPsWord");
            return true;
        });
        route("GET", "/storageNode/verifyToken", r -> {
            if (byId(Sessions.accountOfToken(r.q("token"))) == null) throw new Fail(500201, "登录已失效，请重新登录");
            return true;
        });
        route("GET", "/storageNode/sendEmail", r -> {
            send(EMAIL_CODES, r.need("email"), "e-mail");
            return null;
        });
        route("GET", "/storageNode/checkEmail", r -> {
            if (all().stream().noneMatch(a -> r.need("email").equals(a.email))) throw new Fail(400, "邮箱未绑定");
            return true;
        });
        route("GET", "/storageNode/checkEmailCode", r -> {
            check(EMAIL_CODES, r.q("email"), r.q("code"), false);
            return true;
        });
        route("GET", "/storageNode/getAccountNameByEmail", r -> all().stream().filter(a -> r.need("email").equals(a.email))
                .map(a -> a.accountName).findFirst().orElseThrow(() -> new Fail(400, "该邮箱未绑定账号")));
        // B5: the e-mail names the account; the SMS code is for its (new) phone, which becomes the account name
        route("POST", "/storageNode/setAccountNameAndPs", r -> {
            String email = r.need("email"), name = r.need("accountName");
            Account a = all().stream().filter(x -> email.equals(x.email)).findFirst().orElseThrow(() -> new Fail(400, "该邮箱未绑定账号"));
            Account other = byName(name);
            if (other != null && other != a) throw new Fail(400, "手机号已注册");
            check(EMAIL_CODES, email, r.s("emailCode"), false);
            check(TEL_CODES, name, r.s("code"), true);
            EMAIL_CODES.remove(email);
            a.accountName = name;
            a.psWord = r.need("accountPsWord");
            return true;
        });
        route("POST", "/app/upAccount", r -> {
            r.account.nickname = r.need("nickname");
            return true;
        });
        route("POST", "/app/upAccountName", r -> {
            String newName = r.need("newAccountName");
            if (byName(newName) != null) throw new Fail(400, "手机号已注册");
            check(TEL_CODES, r.account.accountName, r.s("code"), false);
            check(TEL_CODES, newName, r.s("newCode"), true);
            TEL_CODES.remove(r.account.accountName);
            r.account.accountName = newName;
            return true;
        });
        route("POST", "/app/setAccountEmail", r -> {
            String email = r.need("email");
            if ("1".equals(r.s("type"))) {
                if (all().stream().anyMatch(a -> email.equals(a.email) && a != r.account)) throw new Fail(400, "邮箱已被绑定");
                check(EMAIL_CODES, email, r.s("emailCode"), true);
                r.account.email = email;
            } else {
                if (!email.equals(r.account.email)) throw new Fail(400, "邮箱未绑定");
                r.account.email = null;
            }
            return true;
        });
        route("POST", "/app/cancelAccount", r -> {
            BY_ID.remove(r.account.id);
            Sessions.dropTokens(r.account.id);
            System.out.println("[cloud] cancelled " + r.account.accountName);
            return true;
        });
        route("GET", "/app/getAccount", r -> {
            Account a = r.account;
            Map<String, Object> m = new LinkedHashMap<>();
            Box box = a.boxes.stream().filter(b -> b.isDefault == 1).findFirst().orElse(null);
            if (box != null) m.putAll(boxInfo(a, box));
            m.put("accountName", a.accountName);
            m.put("nickname", a.nickname);
            m.put("email", a.email);
            m.put("avatar", a.avatar);
            m.put("access", Sessions.access(a.id));
            m.put("apiKey", a.apiKey);
            m.put("status", 1);
            m.put("storageComm", QUOTA);
            m.put("storageUsed", storeBytes(a));
            m.put("createdTime", a.createdTime);
            m.put("lockScreenTime", a.lockScreenTime);
            m.put("isLockScreen", a.isLockScreen);
            m.put("lockScreenPsWord", a.lockScreenPsWord);
            m.put("lockScreenTimes", CloudStandIn.GSON.toJson(a.lockTimes));
            m.put("walletAddress", a.walletAddress);
            return m;
        });
        route("POST", "/app/setLockScreen", r -> {
            r.account.lockScreenTime = r.json().get("lockScreenTime").getAsInt();
            r.account.isLockScreen = r.json().get("isLockScreen").getAsInt();
            r.account.lockScreenPsWord = r.s("lockScreenPsWord");
            return true;
        });
        route("POST", "/app/setCustomizeLockScreenTime", r -> {
            String minutes = String.valueOf(r.json().get("customizeLockScreenTime").getAsInt());
            if (r.account.lockTimes.stream().noneMatch(t -> t.get("date").equals(minutes))) {
                r.account.lockTimes.add(Map.of("date", minutes, "isCustomize", "1"));
            }
            return true;
        });
        route("GET", "/app/getCloudDiskInfo", r -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("storageUsed", storeBytes(r.account));
            m.put("bandwidthUsed", 0);
            m.put("bandwidthLimit", 0);
            m.put("storageLimit", QUOTA);
            return m;
        });
        // boxes bound to the account
        route("GET", "/app/getAccountDevice", r -> r.account.boxes.stream().map(b -> boxInfo(r.account, b)).toArray());
        route("POST", "/app/checkAccountDevice", r -> {
            if (!r.need("deviceNo").equals(CloudStandIn.settings.deviceNo)) throw new Fail(400, null);
            if (!"".equals(r.s("deviceUserName")) && boundElsewhere(r.account, r) != null) throw new Fail(444, "该盒子账号已绑定其他云账号");
            return "";
        });
        route("POST", "/app/addAccountDevice", r -> {
            if (boundElsewhere(r.account, r) != null) throw new Fail(444, "该盒子账号已绑定其他云账号");
            Box b = box(r.account, r);
            if (b == null) {
                b = new Box();
                b.deviceNo = r.need("deviceNo");
                b.deviceUserName = r.need("deviceUserName");
                if (r.account.boxes.isEmpty()) b.isDefault = 1;
                r.account.boxes.add(b);
            }
            b.devicePsWord = r.need("devicePsWord");
            return "";
        });
        route("DELETE", "/app/delAccountDevice", r -> {
            Box b = box(r.account, r);
            if (b == null) throw new Fail(400, "未绑定该盒子账号");
            r.account.boxes.remove(b);
            return true;
        });
        route("PUT", "/app/setIsDefault", r -> {
            Box b = box(r.account, r);
            if (b == null) throw new Fail(400, "未绑定该盒子账号");
            int d = r.json().get("isDefault").getAsInt();
            if (d == 1) r.account.boxes.forEach(x -> x.isDefault = 2);
            b.isDefault = d;
            return true;
        });
        // a box user's password and avatar follow it into every account that binds it; the remark is this account's
        route("PUT", "/app/upAccountDevice", r -> {
            boolean found = false;
            for (Account a : all()) {
                Box b = box(a, r);
                if (b == null) continue;
                found = true;
                if (r.s("devicePsWord") != null && !r.s("devicePsWord").isEmpty()) b.devicePsWord = r.s("devicePsWord");
                if (r.s("avatar") != null) b.avatar = r.s("avatar");
                if (r.s("remark") != null && a == r.account) b.remark = r.s("remark");
            }
            if (!found) throw new Fail(400, "未绑定该盒子账号");
            return true;
        });
        route("POST", "/app/handAccountDevice", r -> {
            int status = r.json().get("status").getAsInt();
            boolean found = false;
            for (Account a : all()) {
                Box b = box(a, r);
                if (b != null) {
                    b.status = status;
                    found = true;
                }
            }
            return found;
        });
        route("GET", "/storageNode/getAvatarByDeviceNo", r -> {
            Map<String, String> m = new LinkedHashMap<>();
            for (Account a : all()) {
                for (Box b : a.boxes) if (b.deviceNo.equals(r.need("deviceNo")) && b.avatar != null) m.put(b.deviceUserName, b.avatar);
            }
            return m;
        });
    }
}
