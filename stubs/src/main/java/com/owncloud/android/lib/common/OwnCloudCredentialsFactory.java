// Stand-in for owncloud-android-library OwnCloudCredentialsFactory: makes Basic credentials.
package com.owncloud.android.lib.common;

public final class OwnCloudCredentialsFactory {
    private OwnCloudCredentialsFactory() {
    }

    public static OwnCloudCredentials newBasicCredentials(String username, String password) {
        return new OwnCloudCredentials(username, password);
    }
}
