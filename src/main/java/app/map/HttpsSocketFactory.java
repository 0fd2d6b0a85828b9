/*
 * Wraps the socket factory of a TLS SSLContext and forwards every SSLSocketFactory call to it
 * unchanged. create() is the only way to get one, since the constructor is private.
 */
package app.map;

import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;
import java.security.GeneralSecurityException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

/** TLS socket factory for HTTPS posts: the platform's default TLS context. */
public final class HttpsSocketFactory extends SSLSocketFactory {
    /**
     * Each create() call builds its own context, so factories share no state.
     */
    private final SSLSocketFactory delegate;

    private HttpsSocketFactory(SSLSocketFactory delegate) {
        this.delegate = delegate;
    }

    /** A new factory over a freshly initialised TLS context. */
    public static HttpsSocketFactory create() {
        try {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers, trust managers and random source make JSSE fall back to the
            // platform defaults for each.
            context.init(null, null, null);
            return new HttpsSocketFactory(context.getSocketFactory());
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException("TLS is not available", e);
        }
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
        return delegate.createSocket(s, host, port, autoClose);
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return delegate.createSocket(host, port);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localHost, int localPort) throws IOException {
        return delegate.createSocket(host, port, localHost, localPort);
    }

    @Override
    public Socket createSocket(InetAddress host, int port) throws IOException {
        return delegate.createSocket(host, port);
    }

    @Override
    public Socket createSocket(InetAddress address, int port, InetAddress localAddress, int localPort) throws IOException {
        return delegate.createSocket(address, port, localAddress, localPort);
    }
}
