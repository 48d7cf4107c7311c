// Stands in for the cloud account server's per-account lists of cloud-disk files: favourites (/collection) and share
// links (/recommend), with paging (page from 1), single and batch delete. In memory.
package standins.cloud;

import static standins.cloud.CloudStandIn.route;

import com.google.gson.JsonElement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;
import standins.cloud.CloudStandIn.Fail;
import standins.cloud.CloudStandIn.Req;

final class Lists {
    private Lists() {
    }

    private static final AtomicLong IDS = new AtomicLong();
    /** Rows keyed by the owning account's id; each row has the app's field names (CollectionResponse, ShareResponse). */
    private static final List<Map<String, Object>> COLLECTIONS = new ArrayList<>(), SHARES = new ArrayList<>();

    private static Map<String, Object> row(Req r, JsonElement from, String... keys) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", IDS.incrementAndGet());
        m.put("owner", r.account.id);
        for (String k : keys) {
            JsonElement e = from.getAsJsonObject().get(k);
            if (e != null && !e.isJsonNull()) m.put(k, k.equals("size") ? (Object) e.getAsLong() : e.getAsString());
        }
        m.put("accountName", r.account.accountName);
        return m;
    }

    /** One page of the account's rows (under `path` when given): {records, total, size, current, pages}. */
    private static Map<String, Object> page(Req r, List<Map<String, Object>> rows) {
        int page = Math.max(1, Integer.parseInt(r.q("page") == null ? "1" : r.q("page")));
        int size = Math.max(1, Integer.parseInt(r.q("size") == null ? "20" : r.q("size")));
        String path = r.s("path"), groupType = r.s("groupType");
        List<Map<String, Object>> mine = new ArrayList<>();
        synchronized (rows) {
            for (Map<String, Object> m : rows) {
                if (!r.account.id.equals(m.get("owner"))) continue;
                if (path != null && !path.isEmpty() && !path.equals(m.get("path"))) continue;
                if (groupType != null && !groupType.isEmpty() && !groupType.equals(m.get("groupType"))) continue;
                Map<String, Object> out = new LinkedHashMap<>(m);
                out.remove("owner");
                out.put("accountName", r.account.accountName);
                mine.add(out);
            }
        }
        Map<String, Object> p = new LinkedHashMap<>();
        int from = Math.min((page - 1) * size, mine.size());
        p.put("records", mine.subList(from, Math.min(from + size, mine.size())));
        p.put("total", mine.size());
        p.put("size", size);
        p.put("current", page);
        p.put("pages", Math.max(1, (mine.size() + size - 1) / size));
        return p;
    }

    /** Deletes the account's rows with these ids; true when every id was the account's. */
    private static boolean delete(Req r, List<Map<String, Object>> rows, List<String> ids) {
        if (ids == null || ids.isEmpty()) throw new Fail(400, "缺少参数 ids");
        int removed = 0;
        synchronized (rows) {
            for (String id : ids) {
                removed += rows.removeIf(m -> r.account.id.equals(m.get("owner")) && id.equals(String.valueOf(m.get("id")))) ? 1 : 0;
            }
        }
        if (removed == 0) throw new Fail(400, "记录不存在");
        return removed == ids.size();
    }

    private static List<String> last(Req r) {
        return List.of(r.path.substring(r.path.lastIndexOf('/') + 1));
    }

    static void routes() {
        route("POST", "/collection", r -> {
            Map<String, Object> m = row(r, r.json(), "path", "url", "contentType", "name", "size", "createdTime", "createdBy");
            synchronized (COLLECTIONS) {
                COLLECTIONS.removeIf(c -> r.account.id.equals(c.get("owner")) && Objects.equals(m.get("path"), c.get("path")) && Objects.equals(m.get("name"), c.get("name")));
                COLLECTIONS.add(m);
            }
            Map<String, Object> out = new LinkedHashMap<>(m);
            out.remove("owner");
            return out;
        });
        route("POST", "/collection/pageList", r -> page(r, COLLECTIONS));
        route("DELETE", "/collection/bacthDelete", r -> delete(r, COLLECTIONS, r.query.get("ids")));
        route("DELETE", "/collection/*", r -> delete(r, COLLECTIONS, last(r)));
        // one share row per shared file; all of one request share its path, time and expiry, grouped by a groupType
        route("POST", "/recommend", r -> {
            String group = String.valueOf(IDS.incrementAndGet());
            int n = 0;
            for (JsonElement u : r.json().getAsJsonArray("urls")) {
                Map<String, Object> m = row(r, u, "path", "url", "contentType", "name", "size");
                for (String k : new String[]{"createdTime", "createdBy", "effectiveDate"}) m.put(k, r.s(k));
                m.put("groupType", group);
                synchronized (SHARES) {
                    SHARES.add(m);
                }
                n++;
            }
            if (n == 0) throw new Fail(400, "缺少分享文件");
            return group;
        });
        route("POST", "/recommend/pageList", r -> page(r, SHARES));
        route("DELETE", "/recommend/batchDeleteByIds", r -> delete(r, SHARES, r.query.get("ids")));
        route("DELETE", "/recommend/*", r -> delete(r, SHARES, last(r)));
    }
}
