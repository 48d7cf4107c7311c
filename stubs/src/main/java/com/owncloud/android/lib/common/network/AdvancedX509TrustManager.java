// Stand-in for owncloud-android-library AdvancedX509TrustManager: the platform's trust checks, plus server certificates the user accepted (kept in the known-servers store).
package com.owncloud.android.lib.common.network;

import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class AdvancedX509TrustManager implements X509TrustManager {
    private final X509TrustManager standardTrustManager;
    private final KeyStore knownServersKeyStore;

    public AdvancedX509TrustManager(KeyStore knownServersKeyStore) throws NoSuchAlgorithmException, KeyStoreException {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init((KeyStore) null);
        X509TrustManager found = null;
        for (TrustManager tm : factory.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                found = (X509TrustManager) tm;
                break;
            }
        }
        if (found == null) {
            throw new NoSuchAlgorithmException("No X509TrustManager available");
        }
        this.standardTrustManager = found;
        this.knownServersKeyStore = knownServersKeyStore;
    }

    @Override
    public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        standardTrustManager.checkClientTrusted(chain, authType);
    }

    @Override
    public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
        if (chain != null && chain.length > 0 && isKnownServer(chain[0])) {
            return;
        }
        // The library wraps a failed check in a combined exception that carries the server
        // certificate and each problem found; this stub lets the platform's CertificateException
        // through as it is.
        standardTrustManager.checkServerTrusted(chain, authType);
    }

    @Override
    public X509Certificate[] getAcceptedIssuers() {
        return standardTrustManager.getAcceptedIssuers();
    }

    public boolean isKnownServer(X509Certificate cert) {
        try {
            return knownServersKeyStore != null && knownServersKeyStore.getCertificateAlias(cert) != null;
        } catch (KeyStoreException e) {
            return false;
        }
    }
}
