// Stand-in for owncloud-android-library: the HTTP core (OkHttp 4) shared by OwnCloudClient and NextcloudClient.
package com.owncloud.android.lib.common;

import android.net.Uri;

import com.owncloud.android.lib.common.network.WebdavUtils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public abstract class HttpClientBase {
    public static final int DEFAULT_DATA_TIMEOUT = 60000;
    public static final int DEFAULT_CONNECTION_TIMEOUT = 60000;

    private final Uri baseUri;
    private final boolean followRedirects;
    private String userId;
    private int dataTimeout = DEFAULT_DATA_TIMEOUT;
    private int connectionTimeout = DEFAULT_CONNECTION_TIMEOUT;
    private OkHttpClient okHttpClient;

    protected HttpClientBase(Uri baseUri, boolean followRedirects) {
        if (baseUri == null) {
            throw new IllegalArgumentException("Parameter 'baseUri' cannot be null");
        }
        this.baseUri = baseUri;
        this.followRedirects = followRedirects;
    }

    public Uri getBaseUri() {
        return baseUri;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    /** Timeouts in milliseconds; values <= 0 keep the current one. */
    public synchronized void setDefaultTimeouts(int defaultDataTimeout, int defaultConnectionTimeout) {
        if (defaultDataTimeout > 0) {
            dataTimeout = defaultDataTimeout;
        }
        if (defaultConnectionTimeout > 0) {
            connectionTimeout = defaultConnectionTimeout;
        }
        okHttpClient = null;
    }

    /** The value of the Authorization header, or null when the client has no credentials. */
    protected abstract String authorization();

    public synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            okHttpClient = new OkHttpClient.Builder()
                    .connectTimeout(connectionTimeout, TimeUnit.MILLISECONDS)
                    .readTimeout(dataTimeout, TimeUnit.MILLISECONDS)
                    .writeTimeout(dataTimeout, TimeUnit.MILLISECONDS)
                    .followRedirects(followRedirects)
                    .followSslRedirects(followRedirects)
                    .build();
        }
        return okHttpClient;
    }

    /** Runs the request with the client's credentials. */
    public Response execute(Request.Builder builder) throws IOException {
        String auth = authorization();
        if (auth != null && !auth.isEmpty()) {
            builder.header("Authorization", auth);
        }
        builder.header("OCS-APIREQUEST", "true");
        return getOkHttpClient().newCall(builder.build()).execute();
    }

    private String base() {
        String s = baseUri.toString();
        while (s.endsWith("/")) {
            s = s.substring(0, s.length() - 1);
        }
        return s;
    }

    public String getDavUri() {
        return base() + "/remote.php/dav";
    }

    public String getUserIdEncoded() {
        return Uri.encode(userId == null ? "" : userId, "@");
    }

    /** {base}/remote.php/dav/files/{user} */
    public String getFilesDavUri() {
        return getDavUri() + "/files/" + getUserIdEncoded();
    }

    /** {base}/remote.php/dav/files/{user}{path}, the path encoded. */
    public String getFilesDavUri(String path) {
        return getFilesDavUri() + WebdavUtils.encodePath(path);
    }

    /** {base}/remote.php/dav/uploads/{user} */
    public String getUploadUri() {
        return getDavUri() + "/uploads/" + getUserIdEncoded();
    }

    public String getOcsUri(String path) {
        return base() + path;
    }
}
