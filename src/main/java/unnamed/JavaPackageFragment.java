package unnamed;

/**
 * The part of a package that Java classes are loaded into, known by the package's name.
 */
public final class JavaPackageFragment implements DeclarationTreeNode {
    public final ClassName Z;

    public JavaPackageFragment(ClassName fqName) {
        this.Z = fqName;
    }

    /**
     * A fragment stands directly under its module, which this model does not keep.
     */
    @Override
    public DeclarationTreeNode g_2() {
        return null;
    }

    @Override
    public String toString() {
        return "package " + this.Z;
    }
}
