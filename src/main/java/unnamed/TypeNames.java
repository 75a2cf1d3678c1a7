package unnamed;

/**
 * Names types for the text of reflected functions and parameters, all with one renderer.
 */
public final class TypeNames {
    public static final TypeRenderer renderer = new TypeRenderer();

    private TypeNames() {
    }

    public static String nameOf(AnnotatedType type) {
        return renderer.render(type);
    }
}
