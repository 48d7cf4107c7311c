// Stand-in for owncloud-android-library NetworkUtils: the store of accepted server certificates and an SSLContext.
package com.owncloud.android.lib.common.network;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.cert.Certificate;

import javax.net.ssl.SSLContext;

public final class NetworkUtils {
    private static final String KNOWN_SERVERS_STORE_FILE = "knownServers.bks";
    private static final String KNOWN_SERVERS_STORE_PASSWORD = "password";
    private static KeyStore knownServersStore;

    private NetworkUtils() {
    }

    public static synchronized KeyStore getKnownServersStore(Context context)
            throws GeneralSecurityException, IOException {
        if (knownServersStore == null) {
            knownServersStore = KeyStore.getInstance(KeyStore.getDefaultType());
            File file = new File(context.getFilesDir(), KNOWN_SERVERS_STORE_FILE);
            if (file.exists()) {
                try (InputStream in = new FileInputStream(file)) {
                    knownServersStore.load(in, KNOWN_SERVERS_STORE_PASSWORD.toCharArray());
                } catch (IOException e) {
                    knownServersStore.load(null, null);
                }
            } else {
                knownServersStore.load(null, null);
            }
        }
        return knownServersStore;
    }

    public static void addCertToKnownServersStore(Certificate cert, Context context)
            throws GeneralSecurityException, IOException {
        KeyStore store = getKnownServersStore(context);
        store.setCertificateEntry(Integer.toString(cert.hashCode()), cert);
        try (OutputStream out = new FileOutputStream(new File(context.getFilesDir(), KNOWN_SERVERS_STORE_FILE))) {
            store.store(out, KNOWN_SERVERS_STORE_PASSWORD.toCharArray());
        }
    }

    public static SSLContext getSSLContext() throws GeneralSecurityException {
        try {
            return SSLContext.getInstance("TLSv1.3");
        } catch (GeneralSecurityException e) {
            return SSLContext.getInstance("TLS");
        }
    }
}
