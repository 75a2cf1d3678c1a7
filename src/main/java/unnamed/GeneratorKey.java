package unnamed;

/**
 * Identifies one object id: the generator type, the scope it was issued in and the id value. Two
 * keys are equal when all three are, so an id seen again resolves to the same object.
 */
public final class GeneratorKey {
    public final Class<?> type;
    public final Class<?> scope;
    public final Object key;
    private final int hashCode;

    public GeneratorKey(Class<?> type, Class<?> scope, Object key) {
        if (key == null) {
            throw new IllegalArgumentException("Can not construct GeneratorKey for null key");
        }
        this.type = type;
        this.scope = scope;
        this.key = key;
        int h = key.hashCode() + type.getName().hashCode();
        if (scope != null) {
            h ^= scope.getName().hashCode();
        }
        this.hashCode = h;
    }

    @Override
    public int hashCode() {
        return hashCode;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (!(other instanceof GeneratorKey)) {
            return false;
        }
        GeneratorKey that = (GeneratorKey) other;
        return that.key.equals(key) && that.type == type && that.scope == scope;
    }
}
