package unnamed;

import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Computes, on first use, the member names of a class scope (kind 2: function and variable names,
 * which every enum entry class of the class shares).
 */
public final class ScopeMemberNamesSupplier implements ResultSupplier {
    public final JavaClassMemberScope scope;
    public final int kind;

    public ScopeMemberNamesSupplier(JavaClassMemberScope scope, int kind) {
        this.scope = scope;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        Set names = new LinkedHashSet(this.scope.functionsByName.keySet());
        names.addAll(this.scope.variableNames);
        return names;
    }
}
