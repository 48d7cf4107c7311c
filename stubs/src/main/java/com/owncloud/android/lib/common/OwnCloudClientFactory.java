// Stand-in for owncloud-android-library OwnCloudClientFactory: builds the OkHttp-backed clients.
package com.owncloud.android.lib.common;

import android.content.Context;
import android.net.Uri;

import com.nextcloud.common.NextcloudClient;

public final class OwnCloudClientFactory {
    private OwnCloudClientFactory() {
    }

    public static OwnCloudClient createOwnCloudClient(Uri uri, Context context, boolean followRedirects) {
        // The context is ignored here, whereas the library uses it to set up TLS that trusts the
        // certificates the user has accepted.
        return new OwnCloudClient(uri, followRedirects);
    }

    public static NextcloudClient createNextcloudClient(Uri uri, String userId, String credentials,
                                                        Context context, boolean followRedirects) {
        return new NextcloudClient(uri, userId, credentials, context, followRedirects);
    }
}
