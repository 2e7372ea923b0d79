/*
 * Configures TLS for an OkHttp builder using only platform defaults. createSslHolder builds a TLS
 * SSLContext around the first trust manager of the default TrustManagerFactory and returns that
 * context's socket factory with the trust manager in an SslHolder. installSsl passes both to the
 * builder and adds a hostname verifier that defers to HttpsURLConnection's default. Setup failures
 * become AssertionError. That is an Error, not an Exception, so the catch in installSsl does not
 * intercept it.
 */
package cn.zalvelio.www.http.files;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * Installs an SSL socket factory and hostname verifier on an OkHttp client.
 */
public class SslUtils {

    private static SslHolder createSslHolder() {
        SslHolder holder = new SslHolder();
        try {
            final SSLContext sslContext = SSLContext.getInstance("TLS");
            // platform default trust store
            final TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            factory.init((KeyStore) null);
            // The cast assumes the first trust manager from the default factory is an
            // X509TrustManager.
            final X509TrustManager trustManager = (X509TrustManager) factory.getTrustManagers()[0];
            // A null key-manager array means no client certificate is presented.
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            holder.socketFactory = sslContext.getSocketFactory();
            holder.trustManager = trustManager;
        } catch (NoSuchAlgorithmException e) {
            throw new AssertionError(e);
        } catch (KeyManagementException e) {
            throw new AssertionError(e);
        } catch (KeyStoreException e) {
            throw new AssertionError(e);
        }
        return holder;
    }

    public static void installSsl(OkHttpClient.Builder b) {
        try {
            final SslHolder holder = createSslHolder();
            // OkHttp takes the trust manager together with the socket factory, which is why the
            // holder keeps both.
            b.sslSocketFactory(holder.socketFactory, holder.trustManager);
            b.hostnameVerifier(new SystemHostnameVerifier());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mutable pair that lets createSslHolder return the factory and the trust manager together.
     */
    public static class SslHolder {
        public SSLSocketFactory socketFactory;
        public X509TrustManager trustManager;
    }

    /**
     * Looks up the default verifier on each call, so a later change to HttpsURLConnection's
     * default takes effect.
     */
    private static class SystemHostnameVerifier implements HostnameVerifier {
        @Override
        public boolean verify(String hostname, SSLSession session) {
            return HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session);
        }
    }
}
