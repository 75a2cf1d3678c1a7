/*
 * Socket adapter that defers to a delegate built lazily by its factory. Acceptance checks go
 * straight to the factory, while protocol reads and writes go through e, which builds the delegate
 * the first time the factory accepts a socket and then reuses it for every later socket. Until a
 * delegate exists, c returns null and d does nothing.
 */
package unnamed;

import java.io.IOException;
import java.util.List;

import javax.net.ssl.SSLSocket;

public final class DeferredSocketAdapter implements PlatformSocketAdapter {
    public PlatformSocketAdapter b;
    public final DeferredSocketAdapterFactory a;

    public DeferredSocketAdapter(DeferredSocketAdapterFactory a) {
        this.a = a;
    }

    @Override
    public final boolean a(SSLSocket socket) {
        return a.a(socket);
    }

    @Override
    public final boolean b() {
        // Reports support unconditionally; whether a given socket is handled is decided per socket
        // by a.
        return true;
    }

    @Override
    public final String c(SSLSocket socket) throws NoSuchMethodException {
        PlatformSocketAdapter ld = e(socket);
        if (ld != null) {
            return ld.c(socket);
        }
        return null;
    }

    @Override
    public final void d(SSLSocket socket, String s, List protocols) throws IOException, NoSuchMethodException {
        zf2.k(protocols, "protocols");
        PlatformSocketAdapter ld = e(socket);
        if (ld != null) {
            ld.d(socket, s, protocols);
        }
    }

    // Creates the delegate once, as soon as the factory accepts a socket.
    public final synchronized PlatformSocketAdapter e(SSLSocket socket) throws NoSuchMethodException {
        // The synchronized lock keeps two threads from both building a delegate; once b is set,
        // later sockets skip the factory check.
        if (b == null && a.a(socket)) {
            b = a.e(socket);
        }
        return b;
    }
}
