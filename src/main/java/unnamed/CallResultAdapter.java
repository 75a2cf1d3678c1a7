package unnamed;

import java.lang.reflect.Type;

/**
 * Turns an HttpCall into the value an API method returns.
 */
public interface CallResultAdapter {
    /** The type the response body is converted to. */
    Type responseType();

    Object adapt(HttpCall call);
}
