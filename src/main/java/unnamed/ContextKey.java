/*
 * Implements a coroutine context key that may be built on another key. The constructor resolves
 * the chain to one topmost key, isSubKey matches this key or that root, and tryCast narrows an
 * element through the supplied function.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

public abstract class ContextKey implements CoroutineContext.Key {

    private final Function1 safeCast;
    private final CoroutineContext.Key topmostKey;

    public ContextKey(CoroutineContext.Key baseKey, Function1 safeCast) {
        zf2.k(baseKey, "baseKey");
        this.safeCast = safeCast;
        // Taking the base's own root keeps every key in a chain pointing at one root, so deeper
        // keys still match it.
        this.topmostKey = baseKey instanceof ContextKey
                ? ((ContextKey) baseKey).topmostKey
                : baseKey;
    }

    public final boolean isSubKey$kotlin_stdlib(CoroutineContext.Key key) {
        zf2.k(key, "key");
        return key == this || this.topmostKey == key;
    }

    public final CoroutineContext.Element tryCast$kotlin_stdlib(CoroutineContext.Element element) {
        zf2.k(element, "element");
        return (CoroutineContext.Element) this.safeCast.invoke(element);
    }

}
