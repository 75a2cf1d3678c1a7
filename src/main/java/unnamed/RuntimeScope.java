package unnamed;

/**
 * A scope of the dependency registry: the qualifier that names it and the key set it resolves
 * against. The root scope lives as long as the registry.
 */
public final class RuntimeScope {
    public final StringValue scopeQualifier;
    public final Base10Codec owner;

    public RuntimeScope(StringValue scopeQualifier, Base10Codec owner) {
        this.scopeQualifier = scopeQualifier;
        this.owner = owner;
    }

    @Override
    public String toString() {
        return "['" + this.scopeQualifier + "']";
    }
}
