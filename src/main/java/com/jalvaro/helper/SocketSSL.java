package com.jalvaro.helper;

import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import io.socket.client.IO;
import okhttp3.OkHttpClient;

/**
 * Gives the chat socket's options the HTTP client its polling and websocket transports use, with
 * TLS set up from the platform's trusted certificates, so an https/wss chat host is reached
 * securely. A plain http host is served by the same client without TLS. One client serves every
 * connection, as engine.io's own default does.
 */
public class SocketSSL {

    private static OkHttpClient sClient;

    public static synchronized void set(IO.Options options) {
        if (sClient == null) {
            sClient = buildClient();
        }
        options.callFactory = sClient;
        options.webSocketFactory = sClient;
    }

    private static OkHttpClient buildClient() {
        try {
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init((KeyStore) null);
            X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];
            SSLContext sslContext = SSLContext.getInstance("TLS");
            sslContext.init(null, new TrustManager[]{trustManager}, null);
            return new OkHttpClient.Builder()
                    .sslSocketFactory(sslContext.getSocketFactory(), trustManager)
                    // engine.io's own default: long-polling requests wait up to a minute for data.
                    .readTimeout(1, TimeUnit.MINUTES)
                    .build();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("Could not set up TLS for the chat socket", e);
        }
    }
}
