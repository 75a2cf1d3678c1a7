package unnamed;

/**
 * A named display mode; the flag tells whether the mode is shown to the user.
 */
public class FakeMode {
    public final String name;
    public final boolean isVisible;

    public FakeMode(String name, boolean isVisible) {
        this.name = name;
        this.isVisible = isVisible;
    }

    @Override
    public String toString() {
        return name;
    }
}
