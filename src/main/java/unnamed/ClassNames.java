package unnamed;

/**
 * Writes class names the way annotation instances print themselves.
 */
public final class ClassNames {
    private ClassNames() {
    }

    /**
     * Appends the class's qualified name and then suffix to builder, e.g. "@" + "a.B" + "()".
     */
    public static String format(Class type, StringBuilder builder, String suffix) {
        builder.append(type.getName());
        builder.append(suffix);
        return builder.toString();
    }
}
