/*
 * A two-argument Kotlin function whose behaviour depends on kind, using first and second captured
 * at construction. Kind 0 checks each DeclarationTreeNode argument against the matching captured
 * value with zf2.b and is true only if both pass. Any other kind serves as a Koin single
 * definition body over a Scope and ParametersHolder.
 */
package unnamed;

import kotlin.Pair;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.KClass;

import org.koin.core.parameter.ParametersHolder;
import org.koin.core.scope.Scope;

public final class TwoArgFunction extends Lambda implements Function2 {
    public final int kind;
    public final Object first;
    public final Object second;

    public TwoArgFunction(final int kind, final Object first, final Object second) {
        // Lambda(2) declares the function's arity as two.
        super(2);
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        switch (this.kind) {
            case 0:
                final DeclarationTreeNode firstArg = (DeclarationTreeNode) o;
                final DeclarationTreeNode secondArg = (DeclarationTreeNode) o2;
                return zf2.b(firstArg, this.first)
                        && zf2.b(secondArg, this.second);
            default:
                final Scope scope = (Scope) o;
                final ParametersHolder parameters = (ParametersHolder) o2;
                zf2.k(scope, "$this$single");
                zf2.k(parameters, "it");
                // Builds a Pair from the stored String and class after the zf2.k checks on both
                // arguments.
                return new Pair((String) this.first, (KClass) this.second);
        }
    }
}
