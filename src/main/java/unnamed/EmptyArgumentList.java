package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * The argument list of a type that takes no arguments, shared by all such types.
 */
public final class EmptyArgumentList {
    public static final List INSTANCE = Collections.emptyList();

    private EmptyArgumentList() {
    }
}
