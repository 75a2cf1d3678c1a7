package unnamed;

import java.lang.reflect.Type;

/**
 * Turns an API call into the value a service method returns (a future, a single, ...), and
 * tells which type the response body is read as.
 */
public interface CallAdapter {
    Type responseType();

    Object adapt(HttpCall call);
}
