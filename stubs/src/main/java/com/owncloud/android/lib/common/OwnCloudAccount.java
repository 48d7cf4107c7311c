// Stand-in for owncloud-android-library OwnCloudAccount: a server address with optional credentials.
package com.owncloud.android.lib.common;

import android.net.Uri;

public class OwnCloudAccount {
    private final Uri baseUri;
    private final OwnCloudCredentials credentials;

    public OwnCloudAccount(Uri baseUri, OwnCloudCredentials credentials) {
        if (baseUri == null) {
            throw new IllegalArgumentException("Parameter 'baseUri' cannot be null");
        }
        this.baseUri = baseUri;
        this.credentials = credentials;
    }

    public Uri getBaseUri() {
        return baseUri;
    }

    public OwnCloudCredentials getCredentials() {
        return credentials;
    }
}
