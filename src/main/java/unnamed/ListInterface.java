package unnamed;

import java.util.List;

/**
 * A list that can be frozen: once made immutable, every write throws.
 */
public interface ListInterface extends List {
    boolean isModifiable();

    void makeImmutable();
}
