package unnamed;

import java.util.Collection;

/**
 * A Kotlin package seen through reflection, reached by one of its compiled classes (a file facade
 * or a multifile class part).
 */
public abstract class PackageImpl extends DeclarationContainer {
    public final Class jClass;

    public PackageImpl(Class jClass) {
        Intrinsics.checkNotNullParameter(jClass, "jClass");
        this.jClass = jClass;
    }

    @Override
    public Class getOwnerClass() {
        return this.jClass;
    }

    /**
     * The package's member scope; computed once per PackageData, and again only after the garbage
     * collector clears the soft reference that holds it.
     */
    public abstract SetProvider computeScope();

    /**
     * The functions and properties of the scope. A package inherits nothing, so every kind of
     * membership (declared or inherited) takes all of them.
     */
    public Collection getMembers(SetProvider scope, int belonginess) {
        Intrinsics.checkNotNullParameter(scope, "scope");
        return scope.findMatches(new QueryScope(QueryScope.FUNCTIONS | QueryScope.VARIABLES), name -> Boolean.TRUE);
    }
}
