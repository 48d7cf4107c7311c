// Stand-in for owncloud-android-library OwnCloudClientManagerFactory: one client per account address and user.
package com.owncloud.android.lib.common;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class OwnCloudClientManagerFactory {
    private static final Manager DEFAULT = new Manager();

    private OwnCloudClientManagerFactory() {
    }

    public static Manager getDefaultSingleton() {
        return DEFAULT;
    }

    public static final class Manager {
        private final Map<String, OwnCloudClient> clients = new HashMap<>();

        public synchronized OwnCloudClient getClientFor(OwnCloudAccount account, Context context) {
            OwnCloudCredentials credentials = account.getCredentials();
            String key = account.getBaseUri() + "|" + (credentials == null ? "" : credentials.getUsername());
            OwnCloudClient client = clients.get(key);
            if (client == null) {
                client = OwnCloudClientFactory.createOwnCloudClient(account.getBaseUri(), context, true);
                if (credentials != null) {
                    client.setCredentials(credentials);
                    client.setUserId(credentials.getUsername());
                }
                clients.put(key, client);
            }
            return client;
        }
    }
}
