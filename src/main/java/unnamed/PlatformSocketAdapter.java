package unnamed;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLSocket;

/**
 * Platform-specific TLS setup for one kind of SSL socket: ALPN protocols before the handshake and
 * the protocol the peer chose after it.
 */
public interface PlatformSocketAdapter {
    /** Whether this adapter handles the given socket. */
    boolean a(SSLSocket socket);

    /** Whether the platform supports this adapter at all. */
    boolean b();

    /** The ALPN protocol selected during the handshake, or null if none was. */
    String c(SSLSocket socket) throws NoSuchMethodException;

    /** Sets the host name and the ALPN protocols on the socket before its handshake. */
    void d(SSLSocket socket, String hostname, List protocols) throws IOException, NoSuchMethodException;
}
