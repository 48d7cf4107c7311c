// Stand-in for owncloud-android-library WebdavUtils: path encoding and WebDAV date parsing.
package com.owncloud.android.lib.common.network;

import android.net.Uri;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public final class WebdavUtils {
    private static final String[] DATE_FORMATS = {
            "EEE, dd MMM yyyy HH:mm:ss zzz",
            "yyyy-MM-dd'T'HH:mm:ss'Z'",
            "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'",
            "yyyy-MM-dd'T'HH:mm:ssXXX",
            "EEEE, dd-MMM-yy HH:mm:ss zzz",
            "EEE MMM d HH:mm:ss yyyy",
    };

    private WebdavUtils() {
    }

    /** Encodes each path segment, keeping the separators: "/a b/c" gives "/a%20b/c". */
    public static String encodePath(String remoteFilePath) {
        // A null path gives "/" in this stub; the library passes null to Uri.encode, which returns
        // null, so its method throws.
        String encoded = Uri.encode(remoteFilePath == null ? "" : remoteFilePath, "/");
        if (!encoded.startsWith("/")) {
            encoded = "/" + encoded;
        }
        return encoded;
    }

    public static Date parseResponseDate(String date) {
        if (date == null) {
            return null;
        }
        for (String format : DATE_FORMATS) {
            SimpleDateFormat f = new SimpleDateFormat(format, Locale.US);
            f.setTimeZone(TimeZone.getTimeZone("GMT"));
            try {
                return f.parse(date.trim());
            } catch (ParseException ignored) {
                // next format
            }
        }
        return null;
    }
}
