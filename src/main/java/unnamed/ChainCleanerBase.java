package unnamed;

import java.util.List;

/**
 * Turns the certificates a server sent into the chain that leads to a trusted root, leaving out
 * certificates that are not part of it.
 */
public abstract class ChainCleanerBase {
    /** Which cleaner this is among those sharing the constructor. */
    public final int kind;

    public ChainCleanerBase(int kind) {
        this.kind = kind;
    }

    public abstract List clean(String hostname, List chain);
}
