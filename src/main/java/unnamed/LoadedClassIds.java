package unnamed;

/**
 * Class ids of loaded Java classes.
 */
public final class LoadedClassIds {
    private LoadedClassIds() {
    }

    /**
     * A local or anonymous class gets a local id under its binary name's package; a nested class
     * the id of its outer class plus its simple name; any other class a top-level id.
     */
    public static NestedClassId a(Class klass) {
        if (klass.isPrimitive()) {
            throw new IllegalArgumentException("Can't compute ClassId for primitive type: " + klass);
        }
        if (klass.isArray()) {
            throw new IllegalArgumentException("Can't compute ClassId for array type: " + klass);
        }
        if (klass.getEnclosingMethod() != null || klass.getEnclosingConstructor() != null || klass.getSimpleName().isEmpty()) {
            ClassName fqName = ClassName.of(klass.getName());
            return new NestedClassId(fqName.packageName(), ClassName.of(fqName.shortName()), true);
        }
        Class declaringClass = klass.getDeclaringClass();
        if (declaringClass != null) {
            return a(declaringClass).d(UnderlyingName.identifier(klass.getSimpleName()));
        }
        ClassName fqName = ClassName.of(klass.getName());
        return new NestedClassId(fqName.packageName(), ClassName.of(fqName.shortName()), false);
    }
}
