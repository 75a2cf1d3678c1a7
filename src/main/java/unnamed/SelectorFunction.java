package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * One class serves two functions. The variant chosen at construction fixes which one invoke runs.
 */
public final class SelectorFunction extends Lambda implements Function1 {
    // Selects which of the two functions this instance applies
    public final int variant;
    public final uv1 target;

    public SelectorFunction(uv1 target2, int variant) {
        super(1);
        this.variant = variant;
        this.target = target2;
    }

    @Override
    public final Object invoke(Object p1) {
        // Variant 0 takes an ng. Any other variant takes a uv1 and yields a Boolean.
        switch (variant) {
            case 0: {
                ng it = (ng) p1;
                Intrinsics.k(it, "it");
                return it.h(this.target);
            }
            default: {
                uv1 it = (uv1) p1;
                Intrinsics.k(it, "it");
                // True only when d() is false and e() equals target.
                return Boolean.valueOf(!it.d() && it.e().equals(this.target));
            }
        }
    }
}
