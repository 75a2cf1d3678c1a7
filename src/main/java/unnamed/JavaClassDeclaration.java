package unnamed;

import java.util.Collections;

/**
 * A class read from Java code, resolved on demand in the context it was found in. A class may be
 * given one more supertype than the Java code declares (as Java classes get kotlin.Cloneable).
 */
public final class JavaClassDeclaration extends ClassDeclaration {
    public final JavaResolverContext context;
    /** The Java class this declaration is read from. */
    public final ITypeReplacer replacer;
    public final ClassDeclaration additionalSupertype;

    public JavaClassDeclaration(JavaResolverContext context, DeclarationDescriptor container, ITypeReplacer replacer,
            ClassDeclaration additionalSupertype) {
        super(container, replacer.getFqName(), 3, 1, additionalSupertype == null
                ? Collections.emptyList() : Collections.singletonList(additionalSupertype.getDefaultType()));
        this.context = context;
        this.replacer = replacer;
        this.additionalSupertype = additionalSupertype;
    }

    /**
     * The same Java class resolved with a new context of the same components and the given extra
     * supertype; see DispatchLambda case 11.
     */
    public JavaClassDeclaration copy(ClassDeclaration additionalSupertype) {
        return (JavaClassDeclaration) new DispatchLambda(11, this, additionalSupertype).invoke();
    }
}
