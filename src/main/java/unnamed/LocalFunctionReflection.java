/*
 * A shared declaration container for local functions, lambdas and similar local declarations.
 * Asking for the owner class, the member listing, or properties or functions by name throws
 * ReflectionNotSupportedError. The local-property lookup returns null instead.
 */
package unnamed;

import java.util.Collection;

public final class LocalFunctionReflection extends DeclarationContainer {
    /**
     * Single shared instance, so callers use this object rather than constructing new containers.
     */
    public static final LocalFunctionReflection INSTANCE = new LocalFunctionReflection();

    @Override
    public Class getOwnerClass() {
        throw new ReflectionNotSupportedError("Introspecting local functions, lambdas, anonymous functions, local variables and typealiases is not yet fully supported in Kotlin reflection",0);
    }

    @Override
    public Collection getMembers() {
        throw new ReflectionNotSupportedError("Introspecting local functions, lambdas, anonymous functions, local variables and typealiases is not yet fully supported in Kotlin reflection",0);
    }

    @Override
    public Collection getPropertiesByName(UnderlyingName name) {
        throw new ReflectionNotSupportedError("Introspecting local functions, lambdas, anonymous functions, local variables and typealiases is not yet fully supported in Kotlin reflection",0);
    }

    /**
     * Returns null instead of throwing, so a caller probing a property by id gets no result rather
     * than an error.
     */
    @Override
    public PropertyDescriptor getLocalProperty(int id) {
        return null;
    }

    @Override
    public Collection getFunctionsByName(UnderlyingName name) {
        throw new ReflectionNotSupportedError("Introspecting local functions, lambdas, anonymous functions, local variables and typealiases is not yet fully supported in Kotlin reflection",0);
    }
}
