package unnamed;

/**
 * Who may see a declaration (public, protected, internal, private, local). Compared by identity:
 * each visibility is a single shared instance.
 */
public final class Visibility {
    public static final Visibility PUBLIC = new Visibility("public", true);
    public static final Visibility PROTECTED = new Visibility("protected", true);
    public static final Visibility INTERNAL = new Visibility("internal", false);
    public static final Visibility PRIVATE = new Visibility("private", false);
    public static final Visibility LOCAL = new Visibility("local", false);

    public final String name;
    public final boolean isPublicApi;

    public Visibility(String name, boolean isPublicApi) {
        this.name = name;
        this.isPublicApi = isPublicApi;
    }

    @Override
    public String toString() {
        return this.name;
    }
}
