package unnamed;

/**
 * Names a class by its package and its name relative to the package ("Outer.Inner"); a local
 * class is marked, since it can't be found by name.
 */
public final class NestedClassId {
    public final ClassName a;
    public final ClassName b;
    public final boolean c;

    public NestedClassId(ClassName packageFqName, ClassName relativeClassName, boolean local) {
        this.a = packageFqName;
        this.b = relativeClassName;
        this.c = local;
    }

    /**
     * A top-level class of the package.
     */
    public NestedClassId(ClassName packageFqName, UnderlyingName topLevelName) {
        this(packageFqName, ClassName.of(topLevelName), false);
    }

    /**
     * The class of the given name nested in this one.
     */
    public NestedClassId d(UnderlyingName name) {
        return new NestedClassId(this.a, this.b.child(name), this.c);
    }

    public ClassName g() {
        return this.a;
    }

    public ClassName h() {
        return this.b;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NestedClassId)) {
            return false;
        }
        NestedClassId that = (NestedClassId) other;
        return this.a.equals(that.a) && this.b.equals(that.b) && this.c == that.c;
    }

    @Override
    public int hashCode() {
        return (this.a.hashCode() * 31 + this.b.hashCode()) * 31 + Boolean.hashCode(this.c);
    }

    /**
     * "a/b/Outer.Inner", with a local class's name in backticks.
     */
    @Override
    public String toString() {
        String packagePath = this.a.asString().replace('.', '/');
        String name = packagePath.isEmpty() ? this.b.asString() : packagePath + "/" + this.b.asString();
        return this.c ? "`" + name + "`" : name;
    }
}
