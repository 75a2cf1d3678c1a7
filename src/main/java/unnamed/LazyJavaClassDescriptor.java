package unnamed;

/**
 * A Java class whose members are read only when asked for, through the context it was found in.
 */
public final class LazyJavaClassDescriptor implements ClassDescriptor {
    public final JavaResolverContext c;
    public final DeclarationTreeNode container;
    public final JavaClassRef jClass;
    /**
     * A class this one must also list as a supertype, or null.
     */
    public final ClassDescriptor additionalSupertype;

    public LazyJavaClassDescriptor(JavaResolverContext c, DeclarationTreeNode container, JavaClassRef jClass, ClassDescriptor additionalSupertype) {
        this.c = c;
        this.container = container;
        this.jClass = jClass;
        this.additionalSupertype = additionalSupertype;
    }

    @Override
    public UnderlyingName getName() {
        return this.jClass.classId().shortName();
    }

    @Override
    public DeclarationTreeNode g_2() {
        return this.container;
    }

    @Override
    public String toString() {
        return "Lazy Java class " + this.jClass.classId();
    }
}
