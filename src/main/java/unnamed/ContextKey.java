package unnamed;

public abstract class ContextKey implements bs0 {

    private final oy1 safeCast;
    private final bs0 topmostKey;

    public ContextKey(bs0 baseKey, oy1 safeCast) {
        zf2.k(baseKey, "baseKey");
        this.safeCast = safeCast;
        // Chained keys collapse to the root, so topmostKey is never itself a ContextKey built this
        // way.
        this.topmostKey = baseKey instanceof ContextKey
                ? ((ContextKey) baseKey).topmostKey
                : baseKey;
    }

    public final boolean isSubKey$kotlin_stdlib(bs0 key) {
        zf2.k(key, "key");
        // Matches this key itself or its topmost base key.
        return key == this || this.topmostKey == key;
    }

    public final as0 tryCast$kotlin_stdlib(as0 element) {
        zf2.k(element, "element");
        return (as0) this.safeCast.invoke(element);
    }

}
