/*
 * Builds a one-argument function that fills a FunctionEnhancementBuilder with qualifier entries
 * for its two stored strings. kind picks a fixed pattern of a calls, each with an array of
 * PredefinedQualifiers, followed by one c call. The same builder therefore gets a different set of
 * entries depending on the kind chosen when the function was created.
 */
package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class QueryBlock extends Lambda implements Function1 {
    /**
     * 0 to 4 pick the listed patterns; any other value uses the default branch.
     */
    public final int kind;
    public final String name;
    public final String otherName;

    public QueryBlock(final String name, final String otherName, final int kind) {
        // Passes 1 as the arity, matching Function1's single argument.
        super(1);
        this.kind = kind;
        this.name = name;
        this.otherName = otherName;
    }

    @Override
    public final Object invoke(final Object o) {
        FunctionEnhancementBuilder function;
        // Every branch casts the argument to FunctionEnhancementBuilder and checks it through zf2.k before use. It then
        // registers entries under name and otherName and returns Unit.INSTANCE.
        switch (this.kind) {
            default: {
                // Has one a call and then a c call on otherName with two qualifiers, b then c.
                // This is the only branch, along with kind 4, whose c call uses otherName and not
                // name.
                function = (FunctionEnhancementBuilder)o;
                zf2.k(function, "$this$function");
                function.a(this.name, new JavaTypeQualifiers[] { PredefinedQualifiers.a });
                function.c(this.otherName, new JavaTypeQualifiers[] { PredefinedQualifiers.b, PredefinedQualifiers.c });
                return Unit.INSTANCE;
            }
            case 0: {
                function = (FunctionEnhancementBuilder)o;
                zf2.k(function, "$this$function");
                function.a(this.name, new JavaTypeQualifiers[] { PredefinedQualifiers.b });
                // The otherName entry gets four qualifiers in the order b, b, a, a. The array
                // order is kept exactly as written.
                function.a(this.otherName, new JavaTypeQualifiers[] { PredefinedQualifiers.b, PredefinedQualifiers.b, PredefinedQualifiers.a, PredefinedQualifiers.a });
                function.c(this.name, new JavaTypeQualifiers[] { PredefinedQualifiers.a });
                return Unit.INSTANCE;
            }
            case 1: {
                function = (FunctionEnhancementBuilder)o;
                zf2.k(function, "$this$function");
                // Uses only PredefinedQualifiers.b, in every entry including the three-element
                // otherName array.
                function.a(this.name, new JavaTypeQualifiers[] { PredefinedQualifiers.b });
                function.a(this.otherName, new JavaTypeQualifiers[] { PredefinedQualifiers.b, PredefinedQualifiers.b, PredefinedQualifiers.b });
                function.c(this.name, new JavaTypeQualifiers[] { PredefinedQualifiers.b });
                return Unit.INSTANCE;
            }
            case 2: {
                function = (FunctionEnhancementBuilder)o;
                zf2.k(function, "$this$function");
                function.a(this.name, new JavaTypeQualifiers[] { PredefinedQualifiers.b });
                // The same as kind 0 except for the third otherName qualifier, which is
                // PredefinedQualifiers.c here and PredefinedQualifiers.a there.
                function.a(this.otherName, new JavaTypeQualifiers[] { PredefinedQualifiers.b, PredefinedQualifiers.b, PredefinedQualifiers.c, PredefinedQualifiers.a });
                function.c(this.name, new JavaTypeQualifiers[] { PredefinedQualifiers.a });
                return Unit.INSTANCE;
            }
            case 3: {
                function = (FunctionEnhancementBuilder)o;
                zf2.k(function, "$this$function");
                function.a(this.name, new JavaTypeQualifiers[] { PredefinedQualifiers.b });
                // Here name is registered through a twice, first with PredefinedQualifiers.b and then with PredefinedQualifiers.c,
                // before the otherName entry.
                function.a(this.name, new JavaTypeQualifiers[] { PredefinedQualifiers.c });
                // The otherName array is b, c, c, a, and the closing c call on name uses a, the
                // same as in kinds 0 and 2.
                function.a(this.otherName, new JavaTypeQualifiers[] { PredefinedQualifiers.b, PredefinedQualifiers.c, PredefinedQualifiers.c, PredefinedQualifiers.a });
                function.c(this.name, new JavaTypeQualifiers[] { PredefinedQualifiers.a });
                return Unit.INSTANCE;
            }
            case 4: {
                function = (FunctionEnhancementBuilder)o;
                zf2.k(function, "$this$function");
                // Kind 4 differs from the default branch only in its first entry, which is PredefinedQualifiers.c
                // instead of PredefinedQualifiers.a.
                function.a(this.name, new JavaTypeQualifiers[] { PredefinedQualifiers.c });
                // Ends with the same two-qualifier c call on otherName as the default branch.
                function.c(this.otherName, new JavaTypeQualifiers[] { PredefinedQualifiers.b, PredefinedQualifiers.c });
                return Unit.INSTANCE;
            }
        }
    }
}
