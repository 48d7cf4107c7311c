// Stand-in for owncloud-android-library OwnCloudClient: WebDAV client of one box user over OkHttp.
package com.owncloud.android.lib.common;

import android.net.Uri;

/**
 * The library's OwnCloudClient is built on Apache Commons HttpClient; this stub runs on OkHttp
 * through HttpClientBase instead.
 */
public class OwnCloudClient extends HttpClientBase {
    private OwnCloudCredentials credentials;

    public OwnCloudClient(Uri baseUri, boolean followRedirects) {
        super(baseUri, followRedirects);
    }

    public OwnCloudCredentials getCredentials() {
        return credentials;
    }

    public void setCredentials(OwnCloudCredentials credentials) {
        this.credentials = credentials;
    }

    @Override
    protected String authorization() {
        return credentials == null ? null : credentials.toOkHttpCredentials();
    }

    @Override
    public String toString() {
        return "OwnCloudClient{baseUri=" + getBaseUri() + ", userId=" + getUserId() + "}";
    }
}
