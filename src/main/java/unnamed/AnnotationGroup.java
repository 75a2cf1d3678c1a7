package unnamed;

import java.util.List;

/**
 * A list of Substitutable parts read lazily, resolved together against one resolver. A list that
 * turns out null counts as empty.
 */
public final class AnnotationGroup {
    /** Gives the parts (an Iterable of Substitutable) or null. */
    public final kotlin.Lazy lazyValues;

    public AnnotationGroup(kotlin.Lazy lazyValues) {
        this.lazyValues = lazyValues;
    }

    /** Each part resolved against resolver, in order; see DispatchLambda case 17. */
    public List resolveAll(TypeMapperHost resolver) {
        return (List) new DispatchLambda(17, this, resolver).invoke();
    }
}
