// Stand-in for owncloud-android-library OwnCloudCredentials: Basic credentials of a box user.
package com.owncloud.android.lib.common;

import okhttp3.Credentials;

public class OwnCloudCredentials {
    private final String username;
    private final String password;

    public OwnCloudCredentials(String username, String password) {
        this.username = username != null ? username : "";
        this.password = password != null ? password : "";
    }

    public String getUsername() {
        return username;
    }

    public String getAuthToken() {
        return password;
    }

    /** The value of the Authorization header for these credentials. */
    public String toOkHttpCredentials() {
        return Credentials.basic(username, password);
    }

    @Override
    public String toString() {
        return "OwnCloudCredentials{username=" + username + "}";
    }
}
