package unnamed;

import java.util.Objects;

/** Hash codes of small composite keys, built so that equal parts give equal hashes. */
public final class HashCodes {
    private HashCodes() {
    }

    public static int combine(int value, Object part) {
        return 31 * value + Objects.hashCode(part);
    }
}
