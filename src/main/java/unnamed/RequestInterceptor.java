package unnamed;

import java.io.IOException;

/**
 * Sees each request before the client sends it, and returns the request to send instead.
 */
public interface RequestInterceptor {
    HttpRequest intercept(HttpRequest request) throws IOException;
}
