package unnamed;

import kotlin.coroutines.Continuation;

/**
 * The rest of a handler chain, handed to each handler so it can pass the request on.
 */
public interface RequestBlock {
    Object proceed(Request request, Continuation<Object> context);
}
