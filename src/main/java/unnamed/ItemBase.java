package unnamed;

import kotlin.jvm.internal.Lambda;

public abstract class ItemBase extends Lambda implements kotlin.jvm.functions.Function0 {
    public static final int defaultType = 0;

    protected ItemBase() {
        // Every item passes 0 to Lambda; subclasses cannot choose another value.
        super(0);
    }
}
