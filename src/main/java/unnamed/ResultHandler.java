/*
 * Declares two coroutine-style operations that each take a Continuation and return Object, as
 * Kotlin suspend functions do.
 */
package unnamed;

import kotlin.coroutines.Continuation;

public interface ResultHandler extends BaseHandler {
    Object handle(Request request, RequestBlock block, Continuation<Object> context);

    Object process(Continuation<Object> context);
}
