// Stand-in for nextcloud-android-library NextcloudClient: OkHttp client with a fixed Authorization value.
package com.nextcloud.common;

import android.content.Context;
import android.net.Uri;

import com.owncloud.android.lib.common.HttpClientBase;
import com.owncloud.android.lib.common.OwnCloudClient;

public class NextcloudClient extends HttpClientBase {
    private final String credentials;
    private final Context context;

    public NextcloudClient(Uri baseUri, String userId, String credentials, Context context, boolean followRedirects) {
        super(baseUri, followRedirects);
        setUserId(userId);
        this.credentials = credentials;
        // The context is only stored here, whereas the library builds its OkHttp client from it
        // with a trust manager that also accepts certificates the user has accepted.
        this.context = context;
    }

    public String getCredentials() {
        return credentials;
    }

    public Context getContext() {
        return context;
    }

    @Override
    protected String authorization() {
        return credentials;
    }

    /** An OwnCloudClient sending the same Authorization value, for operations written against one. */
    public OwnCloudClient toOwnCloudClient() {
        final String auth = credentials;
        OwnCloudClient client = new OwnCloudClient(getBaseUri(), true) {
            @Override
            protected String authorization() {
                return auth;
            }
        };
        client.setUserId(getUserId());
        return client;
    }

    @Override
    public String toString() {
        return "NextcloudClient{baseUri=" + getBaseUri() + ", userId=" + getUserId() + "}";
    }
}
