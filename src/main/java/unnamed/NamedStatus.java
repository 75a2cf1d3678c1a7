package unnamed;

/**
 * A status with a display name and whether it is final (nothing will change it any more).
 */
public class NamedStatus {
    public final String name;
    public final boolean isFinal;

    public NamedStatus(String name, boolean isFinal) {
        this.name = name;
        this.isFinal = isFinal;
    }

    @Override
    public String toString() {
        return name;
    }
}
