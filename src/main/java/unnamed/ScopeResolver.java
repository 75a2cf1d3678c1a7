package unnamed;

import java.util.Collection;

/**
 * A member scope built over another one: it looks names up in the scope it wraps and hands the
 * members found there on in its own terms.
 */
public interface ScopeResolver {
    /**
     * The wrapped scope that lookups go to first.
     */
    ScopeResolver getSubstitutor();

    /**
     * The functions this scope declares under name, in the terms of this scope.
     */
    Collection getSubstitutedName(UnderlyingName name, LookupSource location);

    /**
     * The properties this scope declares under name, in the terms of this scope.
     */
    Collection getSubstitutedType(UnderlyingName name, LookupSource location);

    /**
     * Turns the members that the wrapped scope gave for name into members of this scope.
     */
    Collection getFunctions(UnderlyingName name, Collection members);
}
