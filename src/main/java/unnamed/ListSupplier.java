/*
 * Zero-argument function object that returns the list it was built with.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import java.util.ArrayList;

public final class ListSupplier extends Lambda implements ResultSupplier {
    public final ArrayList list;
    public final int kind;

    public ListSupplier(ArrayList lambdaBase, int id) {
        // Arity zero matches invoke, which takes no arguments.
        super(0);
        kind = id;
        list = lambdaBase;
    }

    @Override
    public final Object invoke() {
        // Every kind value returns the same list.
        switch (kind) {
            case 0:
                return list;
            case 1:
                return list;
            default:
                return list;
        }
    }
}
