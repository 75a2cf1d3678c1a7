package unnamed;

import java.util.Collections;
import java.util.Set;

/**
 * The type parameters already visited while a type is being read, so a bound that refers back to
 * its own parameter is not followed forever. EMPTY starts a new read.
 */
public final class ExtraInfo {
    public static final ExtraInfo EMPTY = new ExtraInfo(Collections.emptySet());
    public final Set visitedTypeParameters;

    public ExtraInfo(Set visitedTypeParameters) {
        this.visitedTypeParameters = visitedTypeParameters;
    }
}
