/*
 * Function that takes a name and returns the scope's functions for it, paired with a value from
 * the scope's substitutor. Kind 0 asks the substitutor for a substituted name and any other kind
 * asks for a substituted type, and both use the non-tracked lookup source.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ScopeSubstitutor implements Function1 {
    /**
     * Only 0 is distinguished here; every other value takes the substituted-type branch.
     */
    public final int kind;
    public final ScopeResolver scope;

    public ScopeSubstitutor(ScopeResolver scopeResolver, int i) {
        this.kind = i;
        this.scope = scopeResolver;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                UnderlyingName underlyingName = (UnderlyingName) obj;
                ScopeResolver scopeResolver = this.scope;
                return scopeResolver.getFunctions(underlyingName, scopeResolver.getSubstitutor().getSubstitutedName(underlyingName, LookupSource.FOR_NON_TRACKED_SCOPE));
            }
            default: {
                UnderlyingName underlyingName = (UnderlyingName) obj;
                ScopeResolver scopeResolver = this.scope;
                return scopeResolver.getFunctions(underlyingName, scopeResolver.getSubstitutor().getSubstitutedType(underlyingName, LookupSource.FOR_NON_TRACKED_SCOPE));
            }
        }
    }
}
