// Stand-in for nextcloud-android-library GetUserInfoRemoteOperation: OCS GET /ocs/v2.php/cloud/user for the client's credentials, parsed into UserInfo.
package com.owncloud.android.lib.resources.users;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.nextcloud.common.NextcloudClient;
import com.owncloud.android.lib.common.HttpClientBase;
import com.owncloud.android.lib.common.OwnCloudClient;
import com.owncloud.android.lib.common.Quota;
import com.owncloud.android.lib.common.UserInfo;
import com.owncloud.android.lib.common.operations.RemoteOperation;
import com.owncloud.android.lib.common.operations.RemoteOperationResult;

import java.util.ArrayList;

import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class GetUserInfoRemoteOperation extends RemoteOperation<UserInfo> {
    private static final String OCS_ROUTE_SELF = "/ocs/v2.php/cloud/user?format=json";

    public GetUserInfoRemoteOperation() {
    }

    @Override
    protected RemoteOperationResult<UserInfo> run(OwnCloudClient client) {
        return fetch(client);
    }

    @Override
    protected RemoteOperationResult<UserInfo> run(NextcloudClient client) {
        return fetch(client);
    }

    private RemoteOperationResult<UserInfo> fetch(HttpClientBase client) {
        Request.Builder builder = new Request.Builder().url(client.getOcsUri(OCS_ROUTE_SELF))
                .header("Accept", "application/json");
        try (Response response = client.execute(builder)) {
            if (response.code() != 200) {
                return new RemoteOperationResult<>(false, response.code(), response.message());
            }
            ResponseBody body = response.body();
            JsonObject root = JsonParser.parseString(body == null ? "{}" : body.string()).getAsJsonObject();
            JsonObject data = root.getAsJsonObject("ocs").getAsJsonObject("data");
            UserInfo info = new UserInfo();
            info.setId(string(data, "id"));
            String displayName = string(data, "display-name");
            info.setDisplayName(displayName != null ? displayName : string(data, "displayname"));
            info.setEmail(string(data, "email"));
            info.setPhone(string(data, "phone"));
            info.setAddress(string(data, "address"));
            info.setWebsite(string(data, "website"));
            info.setTwitter(string(data, "twitter"));
            JsonElement enabled = data.get("enabled");
            info.setEnabled(enabled == null || enabled.isJsonNull() ? Boolean.TRUE : enabled.getAsBoolean());
            JsonElement q = data.get("quota");
            if (q != null && q.isJsonObject()) {
                JsonObject quota = q.getAsJsonObject();
                info.setQuota(new Quota(number(quota, "free"), number(quota, "used"), number(quota, "total"),
                        decimal(quota, "relative"), number(quota, "quota")));
            }
            ArrayList<String> groups = new ArrayList<>();
            JsonElement g = data.get("groups");
            if (g != null && g.isJsonArray()) {
                JsonArray array = g.getAsJsonArray();
                for (JsonElement e : array) {
                    groups.add(e.getAsString());
                }
            }
            info.setGroups(groups);
            RemoteOperationResult<UserInfo> result = new RemoteOperationResult<>(true, response.code(), response.message());
            result.setResultData(info);
            ArrayList<Object> list = new ArrayList<>();
            list.add(info);
            result.setData(list);
            return result;
        } catch (Exception e) {
            return new RemoteOperationResult<>(e);
        }
    }

    private static String string(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    private static long number(JsonObject o, String key) {
        JsonElement e = o.get(key);
        try {
            return e == null || e.isJsonNull() ? 0 : (long) e.getAsDouble();
        } catch (RuntimeException ex) {
            return 0;
        }
    }

    private static double decimal(JsonObject o, String key) {
        JsonElement e = o.get(key);
        try {
            return e == null || e.isJsonNull() ? 0 : e.getAsDouble();
        } catch (RuntimeException ex) {
            return 0;
        }
    }
}
