package unnamed;

/**
 * A fully qualified dotted name ("kotlin.jvm.JvmInline"); the empty string is the root package.
 */
public final class ClassName {
    public static final ClassName ROOT = new ClassName("");
    public final String fqName;

    public ClassName(String fqName) {
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        this.fqName = fqName;
    }

    public static ClassName of(String fqName) {
        return new ClassName(fqName);
    }

    /**
     * A top-level name directly under the root package.
     */
    public static ClassName of(UnderlyingName shortName) {
        return new ClassName(shortName.asString());
    }

    public String asString() {
        return this.fqName;
    }

    public boolean isRoot() {
        return this.fqName.length() == 0;
    }

    /**
     * Everything before the last dot: the package (or outer class) that holds this name. The root
     * has no parent.
     */
    public ClassName packageName() {
        if (isRoot()) {
            throw new IllegalStateException("root");
        }
        int dot = this.fqName.lastIndexOf('.');
        return dot < 0 ? ROOT : new ClassName(this.fqName.substring(0, dot));
    }

    /**
     * The last segment of the name.
     */
    public UnderlyingName shortName() {
        int dot = this.fqName.lastIndexOf('.');
        return UnderlyingName.fromString(dot < 0 ? this.fqName : this.fqName.substring(dot + 1));
    }

    public ClassName child(UnderlyingName name) {
        return new ClassName(isRoot() ? name.asString() : this.fqName + "." + name.asString());
    }

    @Override
    public boolean equals(Object other) {
        return this == other || (other instanceof ClassName && this.fqName.equals(((ClassName) other).fqName));
    }

    @Override
    public int hashCode() {
        return this.fqName.hashCode();
    }

    @Override
    public String toString() {
        return isRoot() ? "<root>" : this.fqName;
    }
}
