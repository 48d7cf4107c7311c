// Stands in for the cloud account server's wallet and earnings calls: the account's wallet address, the token
// transfers the app saves (ifiSubgiftLog), and the amounts and lists computed from those saved transfers.
// Plain rule (no mining network here): what a wallet received is its earnings; a box earns into the wallet of the
// account that binds it; "cash" is the tokens received per day, in whole tokens. In memory.
package standins.cloud;

import static standins.cloud.CloudStandIn.route;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import standins.cloud.CloudStandIn.Fail;
import standins.cloud.CloudStandIn.Req;

final class Earnings {
    private Earnings() {
    }

    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private record Log(int id, String account, String from, String to, BigInteger wei, String hash, LocalDateTime time) {
    }

    private static final List<Log> LOGS = new ArrayList<>();

    /** "2026-5-01"-like dates (the app writes month 13 for next January's first): the start of that day, or null. */
    private static LocalDateTime day(String s) {
        try {
            String[] p = s.trim().split("[- ]");
            return LocalDate.of(Integer.parseInt(p[0]), 1, 1).plusMonths(Integer.parseInt(p[1]) - 1)
                    .plusDays(Integer.parseInt(p[2]) - 1).atStartOfDay();
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Saved transfers touching `address` between the request's startTime and endTime. */
    private static List<Log> logs(String address, Req r) {
        LocalDateTime start = r.s("startTime") == null ? null : day(r.s("startTime"));
        LocalDateTime end = r.s("endTime") == null ? null : day(r.s("endTime"));
        List<Log> out = new ArrayList<>();
        synchronized (LOGS) {
            for (Log l : LOGS) {
                if (address == null || !(address.equalsIgnoreCase(l.from) || address.equalsIgnoreCase(l.to))) continue;
                if (start != null && l.time.isBefore(start) || end != null && !l.time.isBefore(end)) continue;
                out.add(l);
            }
        }
        return out;
    }

    private static BigInteger received(String address, LocalDate on) {
        BigInteger sum = BigInteger.ZERO;
        synchronized (LOGS) {
            for (Log l : LOGS) {
                if (address != null && address.equalsIgnoreCase(l.to) && (on == null || l.time.toLocalDate().equals(on))) sum = sum.add(l.wei);
            }
        }
        return sum;
    }

    private static String tokens(BigInteger wei) {
        return new BigDecimal(wei).movePointLeft(18).stripTrailingZeros().toPlainString();
    }

    /** EarningsAmountBean rows: type 1 received, 2 sent (seen from `address`). */
    private static List<Map<String, Object>> amounts(String address, String deviceNo, Req r) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Log l : logs(address, r)) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("createdTime", l.time.format(TIME));
            m.put("deviceNo", deviceNo);
            m.put("id", l.id);
            m.put("ifiAmount", l.wei.toString());
            m.put("logId", l.id);
            m.put("repTime", l.time.format(TIME));
            m.put("type", address.equalsIgnoreCase(l.to) ? 1 : 2);
            m.put("walletAddress", address);
            m.put("accountName", Accounts.byId(l.account) == null ? null : Accounts.byId(l.account).accountName);
            m.put("transactionHash", l.hash);
            m.put("from", l.from);
            m.put("to", l.to);
            rows.add(m);
        }
        return rows;
    }

    /** EarningsCashBean rows: tokens received per day. */
    private static List<Map<String, Object>> cash(String address, String deviceNo, Req r) {
        Map<LocalDate, BigInteger> perDay = new TreeMap<>();
        for (Log l : logs(address, r)) if (address.equalsIgnoreCase(l.to)) perDay.merge(l.time.toLocalDate(), l.wei, BigInteger::add);
        List<Map<String, Object>> rows = new ArrayList<>();
        perDay.forEach((d, wei) -> {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("cashAmount", Double.parseDouble(tokens(wei)));
            m.put("deviceNo", deviceNo);
            m.put("onlineTime", 0);
            m.put("repTime", d.toString());
            rows.add(m);
        });
        return rows;
    }

    /** The wallet a box earns into: that of the account that binds the box. */
    private static String deviceWallet(String deviceNo) {
        for (Accounts.Account a : Accounts.all()) {
            for (Accounts.Box b : a.boxes) if (b.deviceNo.equals(deviceNo) && a.walletAddress != null) return a.walletAddress;
        }
        return null;
    }

    static void routes() {
        route("PUT", "/app/upAccountWalletAddress", r -> {
            r.account.walletAddress = r.s("walletAddress");
            return true;
        });
        route("POST", "/ifiSubgiftLog/saveIfiSubgiftLog", r -> {
            String hash = r.need("transactionHash");
            synchronized (LOGS) {
                if (LOGS.stream().anyMatch(l -> l.hash.equals(hash))) throw new Fail(400, "交易已记录");
                LOGS.add(new Log(LOGS.size() + 1, r.account.id, r.need("_from"), r.need("_to"),
                        new BigInteger(r.need("ifiAmount")), hash, LocalDateTime.now()));
            }
            System.out.println("[cloud] transfer saved: " + r.s("_from") + " -> " + r.s("_to") + " " + r.s("ifiAmount") + " wei " + hash);
            return true;
        });
        route("POST", "/ifiSubgiftLog/getIfiSubgiftLog", r -> {
            synchronized (LOGS) {
                return LOGS.stream().anyMatch(l -> l.hash.equals(r.q("transactionHash")));
            }
        });
        route("GET", "/accountDeviceAmount/getAccountAmount", r -> {
            Accounts.Account a = r.account;
            String w = a.walletAddress;
            LocalDate yesterday = LocalDate.now().minusDays(1);
            BigInteger all = received(w, null), y = received(w, yesterday);
            List<Map<String, Object>> devices = new ArrayList<>();
            for (Accounts.Box b : a.boxes) {
                Map<String, Object> d = new LinkedHashMap<>();
                d.put("avatar", b.avatar == null ? "" : b.avatar);
                d.put("cashCommAmount", tokens(all));
                d.put("cashYesterdayAmount", tokens(y));
                d.put("deviceNo", b.deviceNo);
                d.put("deviceUserName", b.deviceUserName);
                d.put("integralCommAmount", all.toString());
                d.put("integralYesterdayAmount", y.toString());
                d.put("online", b.status != 2);
                d.put("onlineDuration", 0.0);
                d.put("secretKey", "");
                d.put("walletAddress", w == null ? "" : w);
                devices.add(d);
            }
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("accountDeviceAmountVos", devices);
            m.put("accountName", a.accountName);
            m.put("cashCommAmount", tokens(all));
            m.put("cashYesterdayAmount", tokens(y));
            m.put("integralCommAmount", all.toString());
            m.put("integralYesterdayAmount", y.toString());
            return m;
        });
        route("POST", "/accountDeviceAmount/getAccountIfiAmount", r -> amounts(r.need("address"), null, r));
        route("POST", "/accountDeviceAmount/getDeviceIfiAmount", r -> amounts(r.need("address"), null, r));
        route("POST", "/accountDeviceAmount/getAccountCash", r -> cash(r.account.walletAddress, null, r));
        route("POST", "/accountDeviceAmount/getDeviceCash", r -> cash(deviceWallet(r.need("deviceNo")), r.need("deviceNo"), r));
    }
}
