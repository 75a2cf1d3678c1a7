package unnamed;

/**
 * Identifies a class by its package and its name relative to that package ("Map.Entry" in
 * "kotlin.collections"), so nested classes keep their outer class in the id. Ids are values: two
 * ids of the same class are equal.
 */
public final class ClassIdConverter {
    public final ClassName packageFqName;
    public final ClassName relativeClassName;

    public ClassIdConverter(ClassName packageFqName, ClassName relativeClassName) {
        Intrinsics.checkNotNullParameter(packageFqName, "packageFqName");
        Intrinsics.checkNotNullParameter(relativeClassName, "relativeClassName");
        this.packageFqName = packageFqName;
        this.relativeClassName = relativeClassName;
    }

    /**
     * The id of a top-level class: everything before the last dot is the package.
     */
    public static ClassIdConverter toClassId(ClassName topLevelFqName) {
        return new ClassIdConverter(topLevelFqName.packageName(), ClassName.of(topLevelFqName.shortName()));
    }

    /**
     * Same as toClassId; the name is read as a top-level class.
     */
    public static ClassIdConverter fromClassName(ClassName topLevelFqName) {
        return toClassId(topLevelFqName);
    }

    public UnderlyingName getShortClassName() {
        return this.relativeClassName.shortName();
    }

    /**
     * The dotted name of the class, as a reflective lookup would use it (nested classes joined by
     * dots, not by '$').
     */
    public ClassName asSingleFqName() {
        if (this.packageFqName.isRoot()) {
            return this.relativeClassName;
        }
        return new ClassName(this.packageFqName.asString() + "." + this.relativeClassName.asString());
    }

    public boolean isNestedClass() {
        return this.relativeClassName.asString().indexOf('.') >= 0;
    }

    public ClassIdConverter createNestedClassId(UnderlyingName name) {
        return new ClassIdConverter(this.packageFqName, this.relativeClassName.child(name));
    }

    /**
     * The id of the class this one is nested in, or null for a top-level class.
     */
    public ClassIdConverter getOuterClassId() {
        if (!isNestedClass()) {
            return null;
        }
        return new ClassIdConverter(this.packageFqName, this.relativeClassName.packageName());
    }

    /**
     * Package segments joined by '/', then '/' and the relative name: "kotlin/collections/Map.Entry".
     */
    public String asString() {
        if (this.packageFqName.isRoot()) {
            return this.relativeClassName.asString();
        }
        return this.packageFqName.asString().replace('.', '/') + "/" + this.relativeClassName.asString();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ClassIdConverter)) {
            return false;
        }
        ClassIdConverter that = (ClassIdConverter) other;
        return this.packageFqName.equals(that.packageFqName) && this.relativeClassName.equals(that.relativeClassName);
    }

    @Override
    public int hashCode() {
        return this.packageFqName.hashCode() * 31 + this.relativeClassName.hashCode();
    }

    @Override
    public String toString() {
        return asString();
    }
}
