package unnamed;

/**
 * Starts the text of a "Name(field=value, ...)" toString with its first parts, in order.
 */
public final class BuilderFactory {
    private BuilderFactory() {
    }

    public static StringBuilder newBuilder(String first, String second, String third, String fourth, String fifth) {
        return new StringBuilder().append(first).append(second).append(third).append(fourth).append(fifth);
    }
}
