/*
 * Apache SSLSocketFactory whose socket creation is redirected to its own SSLContext for the TLS
 * protocol. The superclass keeps the key store it was built with.
 */
package com.mitetro.mplus.http;

import java.io.IOException;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.UnrecoverableKeyException;

import javax.net.ssl.SSLContext;

import org.apache.http.conn.ssl.SSLSocketFactory;

class TlsSocketFactory extends SSLSocketFactory {
    final HttpRequestManager factory;
    /**
     * Created in a field initializer, which is why the constructor must declare
     * NoSuchAlgorithmException.
     */
    SSLContext sslContext = SSLContext.getInstance("TLS");

    public TlsSocketFactory(HttpRequestManager manager, KeyStore truststore) throws NoSuchAlgorithmException, KeyManagementException, KeyStoreException, UnrecoverableKeyException {
        super(truststore);
        this.factory = manager;
        // platform default trust managers validate the server certificate
        sslContext.init(null, null, null);
    }

    @Override
    public Socket createSocket(Socket socket, String s, int i, boolean b) throws IOException {
        return sslContext.getSocketFactory().createSocket(socket, s, i, b);
    }

    @Override
    public Socket createSocket() throws IOException {
        // Creates an unconnected TLS socket from the same context.
        return sslContext.getSocketFactory().createSocket();
    }
}
