package unnamed;

/**
 * The version of the Kotlin metadata format this reader understands; classes written in a newer
 * format are still read as far as their data goes.
 */
public final class JvmMetadataVersion {
    public static final JvmMetadataVersion g = new JvmMetadataVersion(2, 1, 0);

    public final int major;
    public final int minor;
    public final int patch;

    public JvmMetadataVersion(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    @Override
    public String toString() {
        return this.major + "." + this.minor + "." + this.patch;
    }
}
