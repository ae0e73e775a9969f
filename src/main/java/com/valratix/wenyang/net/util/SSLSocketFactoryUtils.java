/*
 * Builds TLS helpers from the platform's default trust settings. These are a trust manager taken
 * from the system key store, a socket factory whose SSLContext uses that manager, and a hostname
 * verifier that defers to the JVM-wide default. Both factory methods return null instead of
 * throwing when setup fails.
 */
package com.valratix.wenyang.net.util;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SSLSocketFactoryUtils {

    public static SSLSocketFactory createSSLSocketFactory() {
        SSLSocketFactory socketFactory = null;
        try {
            SSLContext sc = SSLContext.getInstance("TLS");
            // Null key managers mean no client certificate is offered, and the trust manager
            // decides which server certificates are accepted.
            sc.init(null, new TrustManager[]{ createDefaultTrustManager() },
                    new SecureRandom());
            socketFactory = sc.getSocketFactory();
        } catch (Exception e) {
        }
        return socketFactory;
    }

    public static X509TrustManager createDefaultTrustManager() {
        X509TrustManager trustManager = null;
        try {
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(
                    TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trusted certificates.
            tmf.init((KeyStore) null);
            for (TrustManager tm : tmf.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) tm;
                    // Stops at the first X509 manager; if there is none, the method returns null.
                    break;
                }
            }
        } catch (Exception e) {
        }
        return trustManager;
    }

    public static class DefaultHostnameVerifier implements HostnameVerifier {

        @Override
        public boolean verify(String hostname, SSLSession session) {
            // Looks up the default verifier on every call, so a later
            // HttpsURLConnection.setDefaultHostnameVerifier change takes effect here.
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }
}
