/*
 * Holds a major.minor.patch version as three ints and orders versions by comparing the parts from
 * left to right. equals, hashCode and compareTo read the same three fields, so two triples are
 * equal exactly when compareTo returns 0.
 */
package unnamed;

/**
 * Version triple compared part by part: major first, then minor, then patch.
 */
public class VersionTriple implements Comparable<VersionTriple> {
    public final int major;
    public final int minor;
    public final int patch;

    public VersionTriple(int major, int minor, int patch) {
        this.major = major;
        this.minor = minor;
        this.patch = patch;
    }

    @Override
    public int compareTo(VersionTriple other) {
        // A later part is read only when all earlier parts match; for example, 1.9.0 against 2.0.0
        // returns negative from the major alone, although 9 > 0.
        if (major != other.major) {
            return Integer.compare(major, other.major);
        }
        if (minor != other.minor) {
            return Integer.compare(minor, other.minor);
        }
        return Integer.compare(patch, other.patch);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof VersionTriple)) {
            return false;
        }
        VersionTriple other = (VersionTriple) o;
        return major == other.major && minor == other.minor && patch == other.patch;
    }

    @Override
    public int hashCode() {
        // Example: 1.2.3 gives (1*31+2)*31+3 = 33*31+3 = 1026; equal triples always give equal
        // hashes.
        return (major * 31 + minor) * 31 + patch;
    }

    @Override
    public String toString() {
        // The parts are printed with no padding, so 1.2.3 prints as "1.2.3".
        return major + "." + minor + "." + patch;
    }
}
