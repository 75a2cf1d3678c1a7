package unnamed;

/**
 * A type alias. Its type constructor lists the alias's own type parameters, which are paired with
 * the arguments of each use when the alias is expanded.
 */
public class AliasDescriptor {
    public final UnderlyingName name;
    public final DescriptorSource typeConstructor;

    public AliasDescriptor(UnderlyingName name, DescriptorSource typeConstructor) {
        this.name = name;
        this.typeConstructor = typeConstructor;
    }

    @Override
    public String toString() {
        return "typealias " + this.name;
    }
}
