package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * One class serves two functions. The variant chosen at construction fixes which one invoke runs.
 */
public final class SelectorFunction extends Lambda implements Function1 {
    // Selects which of the two functions this instance applies
    public final int variant;
    public final ClassName target;

    public SelectorFunction(ClassName target2, int variant) {
        super(1);
        this.variant = variant;
        this.target = target2;
    }

    @Override
    public final Object invoke(Object p1) {
        // Variant 0 takes an ItemCollection. Any other variant takes a ClassName and yields a Boolean.
        switch (variant) {
            case 0: {
                ItemCollection it = (ItemCollection) p1;
                Intrinsics.checkNotNullParameter(it, "it");
                return it.find(this.target);
            }
            default: {
                ClassName it = (ClassName) p1;
                Intrinsics.checkNotNullParameter(it, "it");
                // True only for a direct child of target: not the root, and its parent equals target.
                return Boolean.valueOf(!it.isRoot() && it.packageName().equals(this.target));
            }
        }
    }
}
