/*
 * Adapts TLS sockets by forwarding configuration and protocol queries to an adapter that the
 * factory creates lazily for the first supported socket. Until then, unsupported sockets get no
 * configuration and a null selected protocol.
 */
package unnamed;

import java.util.List;

import javax.net.ssl.SSLSocket;

public final class DelegatingSocketAdapter implements TlsSocketAdapter {
    /**
     * Stays null until getDelegate sees a supported socket, then is reused for every later socket,
     * including ones the factory would not accept.
     */
    public TlsSocketAdapter delegate;

    public final SocketAdapterFactory socketAdapterFactory;

    public DelegatingSocketAdapter(SocketAdapterFactory socketAdapterFactory) {
        this.socketAdapterFactory = socketAdapterFactory;
    }

    @Override
    public boolean isSupported(SSLSocket sslSocket) {
        return this.socketAdapterFactory.supports(sslSocket);
    }

    @Override
    public void configure(SSLSocket sslSocket, String hostName,
                          List protocols) throws NoSuchMethodException {
        TlsSocketAdapter delegate = getDelegate(sslSocket);
        if (delegate != null) {
            delegate.configure(sslSocket, hostName, protocols);
        }
    }

    @Override
    public String getSelectedProtocol(SSLSocket sslSocket) throws NoSuchMethodException {
        TlsSocketAdapter delegate = getDelegate(sslSocket);
        return delegate != null ? delegate.getSelectedProtocol(sslSocket) : null;
    }

    @Override
    public boolean supportsHandshake() {
        return true;
    }

    // Creates the delegate once, for the first socket the factory accepts.
    public final synchronized TlsSocketAdapter getDelegate(SSLSocket sslSocket) throws NoSuchMethodException {
        // Synchronized so that two threads racing on first use cannot both create a delegate.
        if (this.delegate == null && this.socketAdapterFactory.supports(sslSocket)) this.delegate = this.socketAdapterFactory.create(sslSocket);

        return this.delegate;
    }
}
