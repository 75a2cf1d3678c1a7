package unnamed;

import java.util.Collections;

/**
 * A lazily run step of a Java annotation descriptor, picked by index. Index 14 gives the value
 * arguments of a Java @Deprecated: it has none Kotlin can read, so Kotlin sees the fixed message
 * that marks the declaration as deprecated in Java.
 */
public final class IndexedTask implements ResultSupplier {
    public final Object owner;
    public final int index;

    public IndexedTask(Object owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public Object invoke() {
        if (this.index != 14) {
            throw new IllegalStateException("No annotation step " + this.index + " for " + this.owner);
        }
        return Collections.singletonMap(UnderlyingName.identifier("message"), new StringValue("Deprecated in Java"));
    }
}
