package unnamed;

import javax.net.ssl.SSLSocket;

/**
 * Decides which SSL sockets it handles and supplies their handshake configuration.
 */
public interface SocketHandshakeHandler {
  /**
   * @return {@code true} if this handler handles the socket.
   */
  boolean matchesSocket(SSLSocket socket);

  /**
   * Returns the handshake configuration for a socket this handler matched; may throw
   * NoSuchMethodException.
   */
  okhttp3.internal.platform.android.SocketAdapter configureSocket(SSLSocket sslSocket)
          throws NoSuchMethodException;
}
