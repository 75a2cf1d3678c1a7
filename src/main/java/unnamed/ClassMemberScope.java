package unnamed;

import java.util.List;

/**
 * The members of a class read from Kotlin metadata, including those the platform adds to it.
 */
public final class ClassMemberScope {
    /** The deserialisation context of the class; its components are ScopeComponents. */
    public final StorageWrapper scopeContext;
    public final ClassDeclaration ownerClass;

    public ClassMemberScope(StorageWrapper scopeContext, ClassDeclaration ownerClass) {
        this.scopeContext = scopeContext;
        this.ownerClass = ownerClass;
    }

    /** The functions of this name that the platform adds; see DispatchLambda case 6. */
    public List getAdditionalFunctions(UnderlyingName name) {
        return (List) new DispatchLambda(6, this, name).invoke();
    }
}
