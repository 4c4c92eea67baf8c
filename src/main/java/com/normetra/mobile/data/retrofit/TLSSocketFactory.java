/*
 * Wraps another SSLSocketFactory and returns its sockets after setting the enabled TLS protocol
 * list on each SSL socket. Every createSocket overload hands off to the delegate and routes the
 * result through one shared patch step, while cipher-suite queries pass straight through
 * unchanged.
 */
package com.normetra.mobile.data.retrofit;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/* Explicitly enables the listed TLS protocol versions on every socket created by the delegate. */
public class TLSSocketFactory extends SSLSocketFactory {

    /**
     * Protocol names in the form SSLSocket.setEnabledProtocols expects; the array is shared by
     * every socket this class patches.
     */
    private static final String[] TLS_SUPPORT;

    static {
        TLS_SUPPORT = new String[]{"TLSv1", "TLSv1.1", "TLSv1.2"};
    }

    private final SSLSocketFactory delegate;

    public TLSSocketFactory() throws KeyManagementException, NoSuchAlgorithmException {
        // With init(null, null, null), SSLContext falls back to the default key managers, trust
        // managers and random source.
        final SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, null, null);
        delegate = context.getSocketFactory();
    }

    /**
     * Wraps a given factory instead of building one, so the caller keeps control of its trust and
     * key setup.
     */
    public TLSSocketFactory(SSLSocketFactory base) {
        this.delegate = base;
    }

    @Override
    public String[] getDefaultCipherSuites() {
        return delegate.getDefaultCipherSuites();
    }

    @Override
    public String[] getSupportedCipherSuites() {
        return delegate.getSupportedCipherSuites();
    }

    @Override
    public Socket createSocket(Socket s, String host, int port, boolean autoClose) throws IOException {
        return patch(delegate.createSocket(s, host, port, autoClose));
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return patch(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return patch(delegate.createSocket(host, port, localHost, localPort));
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return patch(delegate.createSocket(host, port));
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return patch(delegate.createSocket(address, port, localAddress, localPort));
    }

    /**
     * Non-SSL sockets are returned untouched; setEnabledProtocols throws IllegalArgumentException
     * if the socket does not support one of the listed names.
     */
    private Socket patch(Socket s) {
        if (s instanceof SSLSocket) {
            ((SSLSocket) s).setEnabledProtocols(TLS_SUPPORT);
        }
        return s;
    }
}
