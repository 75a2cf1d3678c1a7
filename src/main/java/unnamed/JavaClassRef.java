package unnamed;

/**
 * A Java class as the reflection descriptors see it: the class object and its dotted name, with
 * nested classes named through their outer class ("a.B.C" for a$B$C).
 */
public final class JavaClassRef {
    public final Class<?> klass;

    public JavaClassRef(Class<?> klass) {
        this.klass = klass;
    }

    public ClassName classId() {
        return ClassName.of(klass.getName().replace('$', '.'));
    }
}
