/*
 * Holds the class names kotlin.internal.NoInfer and kotlin.internal.Exact as one set.
 */
package unnamed;

import java.util.Set;

public abstract class InferenceAnnotations
{
    public static final Set annotations;

    static {
        annotations = kotlin.collections.ArraysKt.toSet(new ClassName[] { new ClassName("kotlin.internal.NoInfer"), new ClassName("kotlin.internal.Exact") });
    }
}
