/*
 * Builds a TLS SSLSocketFactory together with the X509TrustManager it uses, from an optional BKS
 * client key store and optional certificate streams. createSslSettings takes its parts from
 * createKeyManagers and createTrustManagers; when custom certificates load, their trust manager is
 * wrapped in FallbackTrustManager, otherwise the platform default trust manager is used. Failures
 * while loading keys or certificates are reported through ErrorReporter and become null, falling
 * back to defaults, while algorithm or key store errors during context setup are rethrown as
 * AssertionError.
 */
package com.renvodex.mi.core.utils;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.KeyManager;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class SslUtils {

    // Checks against the system trust store first, then against the custom certificates
    public static class FallbackTrustManager implements X509TrustManager {

        /**
         * Trust manager built from the caller's certificates; it is consulted only after the
         * system check rejects a chain.
         */
        public X509TrustManager customTrustManager;

        /**
         * Platform default trust manager, taken from a TrustManagerFactory initialised with a null
         * KeyStore, which loads the system store.
         */
        public X509TrustManager systemTrustManager;

        /**
         * Throws if the default algorithm or the system store is unavailable; trismanager is
         * stored as given.
         */
        public FallbackTrustManager(X509TrustManager trismanager) throws NoSuchAlgorithmException, KeyStoreException {
            String defaultAlgorithm;
            defaultAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
            TrustManagerFactory trustManagerFactory = null;
            trustManagerFactory = TrustManagerFactory.getInstance(defaultAlgorithm);
            trustManagerFactory.init((KeyStore) null);
            X509TrustManager x509TrustManager = SslUtils.getX509TrustManager(trustManagerFactory.getTrustManagers());

            this.systemTrustManager = x509TrustManager;
            this.customTrustManager = trismanager;
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {

            // Only a CertificateException from the system check hands over to the custom manager,
            // whose own exception then propagates. Example: a server signed by a private CA
            // missing from the system store fails the first check and passes if that CA was among
            // the loaded certificates.
            try {
                systemTrustManager.checkServerTrusted(chain, authType);
            } catch (CertificateException ex) {
                customTrustManager.checkServerTrusted(chain, authType);
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return new X509Certificate[0];
        }

        @Override
        public void checkClientTrusted(X509Certificate[] x509Array, String string)
                throws CertificateException {
        }
    }

    /**
     * Delegates to findX509TrustManager.
     */
    public static X509TrustManager getX509TrustManager(TrustManager[] trustManagers) {
        return findX509TrustManager(trustManagers);
    }

    /**
     * Returns the first X509TrustManager in array order, or null when there is none; the array
     * itself must be non-null.
     */
    public static X509TrustManager findX509TrustManager(TrustManager[] trustManagerArray) {
        for (TrustManager trustManager : trustManagerArray) {
            if (trustManager instanceof X509TrustManager) {
                return (X509TrustManager) trustManager;
            }
        }

        return null;
    }

    public static SslSettings createSslSettings(InputStream keyStoreAsStream,
                                         String password,
                                         InputStream[] certificates) {
        SslSettings result = new SslSettings();
        try {
            // Null when no key store was supplied or loading failed; SSLContext.init then searches
            // installed providers for default key managers.
            KeyManager[] keyManagers = createKeyManagers(keyStoreAsStream, password);
            TrustManager[] trustManagers = createTrustManagers(certificates);
            SSLContext sslContext = SSLContext.getInstance("TLS");
            X509TrustManager trustManager;
            // Null here means no certificates were given or they failed to load, so trust rests on
            // the platform store alone.
            if (trustManagers != null) {
                FallbackTrustManager fallbackTrustManager = new FallbackTrustManager(findX509TrustManager(trustManagers));
                trustManager = fallbackTrustManager;
            } else {
                TrustManagerFactory defaultTrustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                defaultTrustManagerFactory.init((KeyStore) null);
                trustManager = getX509TrustManager(defaultTrustManagerFactory.getTrustManagers());
            }
            // The single chosen trust manager is passed, so the socket factory and
            // result.trustManager verify the same way; a null SecureRandom takes the default
            // source.
            sslContext.init(keyManagers, new TrustManager[]{trustManager}, null);
            result.socketFactory = sslContext.getSocketFactory();
            result.trustManager = trustManager;
        } catch (NoSuchAlgorithmException ex) {
            // These checked errors become AssertionError, an unchecked Error, so the method
            // declares no checked exceptions.
            throw new AssertionError(ex);
        } catch (KeyManagementException ex) {
            throw new AssertionError(ex);
        } catch (KeyStoreException ex) {
            throw new AssertionError(ex);
        }
        return result;
    }

    public static KeyManager[] createKeyManagers(InputStream keyStoreAsStream, String password) {
        KeyManager[] keyManagers = null;
        // Both the stream and the password must be non-null; otherwise null is returned without
        // reading anything.
        if (keyStoreAsStream != null && password != null) {
            try {
                // BKS is the Bouncy Castle key store format available on Android.
                String keyStoreType = "BKS";
                KeyStore keyStore = KeyStore.getInstance(keyStoreType);
                // The stream is read here but not closed, so closing it stays with the caller.
                keyStore.load(keyStoreAsStream, password.toCharArray());
                String keyManagerAlgorithm = KeyManagerFactory.getDefaultAlgorithm();
                KeyManagerFactory keyManagerFactory = KeyManagerFactory.getInstance(keyManagerAlgorithm);
                // The same password unlocks both the store and its private keys.
                keyManagerFactory.init(keyStore, password.toCharArray());
                keyManagers = keyManagerFactory.getKeyManagers();
            } catch (KeyStoreException ex) {
                // Each failure is reported and yields null, which createSslSettings passes on to
                // SSLContext.init.
                ErrorReporter.report(ex);
                keyManagers = null;
            } catch (NoSuchAlgorithmException ex) {
                ErrorReporter.report(ex);
                keyManagers = null;
            } catch (UnrecoverableKeyException ex) {
                ErrorReporter.report(ex);
                keyManagers = null;
            } catch (CertificateException ex) {
                ErrorReporter.report(ex);
                keyManagers = null;
            } catch (IOException ex) {
                ErrorReporter.report(ex);
                keyManagers = null;
            } catch (Exception ex) {
                ErrorReporter.report(ex);
                keyManagers = null;
            }
        }
        return keyManagers;
    }

    public static TrustManager[] createTrustManagers(InputStream... certificates) {
        TrustManager[] trustManagerArray = null;
        // A null or empty varargs array returns null without creating any factory.
        if (certificates != null && certificates.length > 0) {
            int closedCount = 0;
            try {
                String instanceType;
                CertificateFactory certificateFactory = null;
                instanceType = "X.509";
                certificateFactory = CertificateFactory.getInstance(instanceType);
                int certificateIndex = 0;
                String keyStoreType = KeyStore.getDefaultType();
                KeyStore keyStore = KeyStore.getInstance(keyStoreType);
                // load(null) starts an empty in-memory store that will hold only the given
                // certificates.
                keyStore.load(null);
                InputStream[] streams = certificates;
                int count = streams.length;
                for (int j = 0; j < count; ++j) {
                    InputStream certificateStream = streams[j];
                    try {
                        Certificate certificate = certificateFactory.generateCertificate(certificateStream);
                        int i = certificateIndex;
                        certificateIndex = certificateIndex + 1;
                        // Aliases are the stream positions 0, 1, 2 and so on, in the order the
                        // streams were passed.
                        keyStore.setCertificateEntry(Integer.toString(i), certificate);
                    } finally {
                        // closedCount records how many streams this loop has already closed, so
                        // the outer finally closes only the rest. Example: with three streams
                        // where the second fails to parse, this block sets it to 2 and closes the
                        // second; the exception leaves the loop and the outer finally closes the
                        // third.
                        closedCount = j + 1;
                        if (certificateStream != null) {
                            try {
                                certificateStream.close();
                            } catch (IOException ex) {
                                ErrorReporter.report(ex);
                            }
                        }
                    }
                }

                String algorithm = TrustManagerFactory.getDefaultAlgorithm();
                TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(algorithm);
                // This factory trusts the certificates in this store, not the system ones; trust
                // in those is added by FallbackTrustManager.
                trustManagerFactory.init(keyStore);

                trustManagerArray = trustManagerFactory.getTrustManagers();
            } catch (NoSuchAlgorithmException ex) {
                // Any failure, including one bad certificate, is reported and makes the whole
                // result null, discarding certificates that did parse.
                ErrorReporter.report(ex);
                trustManagerArray = null;
            } catch (CertificateException ex) {
                ErrorReporter.report(ex);
                trustManagerArray = null;
            } catch (KeyStoreException ex) {
                ErrorReporter.report(ex);
                trustManagerArray = null;
            } catch (Exception ex) {
                ErrorReporter.report(ex);
                trustManagerArray = null;
            } finally {
                for (int k = closedCount; k < certificates.length; ++k) {
                    if (certificates[k] != null) {
                        try {
                            certificates[k].close();
                        } catch (IOException ex) {
                            ErrorReporter.report(ex);
                        }
                    }
                }
            }
        }
        return trustManagerArray;
    }

    /**
     * Holder for the pair createSslSettings produces; both fields stay null until it fills them.
     */
    public static class SslSettings {
        public SslSettings() {
            super();
        }

        public SSLSocketFactory socketFactory;

        public X509TrustManager trustManager;
    }


}
