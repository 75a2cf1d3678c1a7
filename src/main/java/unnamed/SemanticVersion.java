package unnamed;

/**
 * Version triple. All behaviour comes from uk3; this class only fixes the constructor.
 */
public final class SemanticVersion extends uk3 {
    public SemanticVersion(int major, int minor, int patch) {
        super(major, minor, patch);
    }
}
