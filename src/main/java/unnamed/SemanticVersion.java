package unnamed;

/**
 * Version triple. All behaviour comes from VersionTriple; this class only fixes the constructor.
 */
public final class SemanticVersion extends VersionTriple {
    public SemanticVersion(int major, int minor, int patch) {
        super(major, minor, patch);
    }
}
