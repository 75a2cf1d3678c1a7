package unnamed;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function1;
import kotlin.Unit;

/**
 * One class serves several function bodies. kind picks which one invoke runs, and any value
 * outside 0 to 4 runs the default branch.
 */
public final class QueryBlock extends Lambda implements Function1 {
    public final int kind;
    public final String name;
    public final String otherName;

    public QueryBlock(final String name, final String otherName, final int kind) {
        super(1);
        this.kind = kind;
        this.name = name;
        this.otherName = otherName;
    }

    @Override
    public final Object invoke(final Object o) {
        oa5 function;
        // Every branch casts the argument to oa5 and checks it through zf2.k before use. It then
        // registers entries under name and otherName and returns Unit.INSTANCE.
        switch (this.kind) {
            default: {
                function = (oa5)o;
                zf2.k(function, "$this$function");
                function.a(this.name, new pj2[] { n44.a });
                function.c(this.otherName, new pj2[] { n44.b, n44.c });
                return Unit.INSTANCE;
            }
            case 0: {
                function = (oa5)o;
                zf2.k(function, "$this$function");
                function.a(this.name, new pj2[] { n44.b });
                function.a(this.otherName, new pj2[] { n44.b, n44.b, n44.a, n44.a });
                function.c(this.name, new pj2[] { n44.a });
                return Unit.INSTANCE;
            }
            case 1: {
                function = (oa5)o;
                zf2.k(function, "$this$function");
                function.a(this.name, new pj2[] { n44.b });
                function.a(this.otherName, new pj2[] { n44.b, n44.b, n44.b });
                function.c(this.name, new pj2[] { n44.b });
                return Unit.INSTANCE;
            }
            case 2: {
                function = (oa5)o;
                zf2.k(function, "$this$function");
                function.a(this.name, new pj2[] { n44.b });
                function.a(this.otherName, new pj2[] { n44.b, n44.b, n44.c, n44.a });
                function.c(this.name, new pj2[] { n44.a });
                return Unit.INSTANCE;
            }
            case 3: {
                function = (oa5)o;
                zf2.k(function, "$this$function");
                function.a(this.name, new pj2[] { n44.b });
                // Here name is registered through a twice, first with n44.b and then with n44.c,
                // before the otherName entry.
                function.a(this.name, new pj2[] { n44.c });
                function.a(this.otherName, new pj2[] { n44.b, n44.c, n44.c, n44.a });
                function.c(this.name, new pj2[] { n44.a });
                return Unit.INSTANCE;
            }
            case 4: {
                function = (oa5)o;
                zf2.k(function, "$this$function");
                // Kind 4 differs from the default branch only in its first entry, which is n44.c
                // instead of n44.a.
                function.a(this.name, new pj2[] { n44.c });
                function.c(this.otherName, new pj2[] { n44.b, n44.c });
                return Unit.INSTANCE;
            }
        }
    }
}
