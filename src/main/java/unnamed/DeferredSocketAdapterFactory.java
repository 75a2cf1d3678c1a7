package unnamed;

import javax.net.ssl.SSLSocket;

/**
 * Makes the socket adapter for a socket class that only becomes known when the first socket of it
 * is seen.
 */
public interface DeferredSocketAdapterFactory {
    /** Whether sockets like this one can be handled by the adapter this factory makes. */
    boolean a(SSLSocket socket);

    /** Makes the adapter for the class of the given socket. */
    PlatformSocketAdapter e(SSLSocket socket) throws NoSuchMethodException;
}
