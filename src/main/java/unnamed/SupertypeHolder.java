/*
 * Holds a type's full supertype collection and a supertype list that starts as one cyclic-type
 * error entry; supertypes is not final and can be reassigned.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

public final class SupertypeHolder {
    public final Collection allSupertypes;
    public List supertypes;

    public SupertypeHolder(Collection collection) {
        zf2.k(collection, "allSupertypes");
        this.allSupertypes = collection;
        this.supertypes = kotlin.collections.CollectionsKt.listOf(ErrorTypes.CYCLIC_TYPE);
    }
}
