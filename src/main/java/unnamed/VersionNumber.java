/*
 * Two-part version value that is ordered, compared for equality and hashed by its major and minor
 * strings; EMPTY is a shared instance whose parts are both empty.
 */
package unnamed;

import java.io.Serializable;

public final class VersionNumber implements Comparable, Serializable {
    public static final VersionNumber EMPTY = new VersionNumber();
    public final String major;
    public final String minor;

    public VersionNumber() {
        this.major = "";
        this.minor = "";
    }

    @Override
    public final int compareTo(Object obj) {
        VersionNumber versionNumber = (VersionNumber) obj;
        if (versionNumber == this) {
            return 0;
        }
        // Uses lexicographic string order, major first and minor only on a tie, so "10" sorts
        // before "9" because '1' precedes '9'.
        int compareTo = this.major.compareTo(versionNumber.major);
        if (compareTo == 0) {
            int compareTo2 = this.minor.compareTo(versionNumber.minor);
            if (compareTo2 == 0) {
                return 0;
            }
            return compareTo2;
        }
        return compareTo;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (obj == null || obj.getClass() != VersionNumber.class) {
            return false;
        }
        VersionNumber versionNumber = (VersionNumber) obj;
        return versionNumber.minor.equals(this.minor) && versionNumber.major.equals(this.major);
    }

    @Override
    public final int hashCode() {
        // XOR gives swapped parts the same hash, for example major "1" with minor "2" and the
        // reverse; equals still tells them apart.
        return this.minor.hashCode() ^ this.major.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("0.0.0");
        return sb.toString();
    }
}
