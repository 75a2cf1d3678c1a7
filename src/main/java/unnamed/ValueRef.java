/*
 * Atomic reference that also carries a separate, non-atomic value field.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicReference;

public final class ValueRef extends AtomicReference {

    public Object value;
}
