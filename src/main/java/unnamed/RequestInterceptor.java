package unnamed;

import java.io.IOException;

/**
 * Observes or rewrites a request before the client sends it, and may replace the response.
 */
public interface RequestInterceptor {
    HttpResponse2 intercept(HttpRequest request, RealCall call) throws IOException;
}
