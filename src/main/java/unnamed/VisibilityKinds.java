package unnamed;

/**
 * The visibilities a declaration can have; only public ones belong to the public API.
 */
public final class VisibilityKinds {
    public static final Visibility PUBLIC = new Visibility("public", true);

    private VisibilityKinds() {
    }
}

