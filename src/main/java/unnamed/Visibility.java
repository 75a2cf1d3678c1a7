package unnamed;

/**
 * Who may see a declaration (public, protected, internal, private, local). Compared by identity:
 * each visibility is a single shared instance, such as InternalScope.INTERNAL.
 */
public class Visibility {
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
