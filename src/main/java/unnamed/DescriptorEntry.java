package unnamed;

/**
 * A member that the compiler adds to a class rather than one written in it, such as an enum's
 * valueOf. It is static: it is called on the class, not on an instance.
 */
public final class DescriptorEntry {
    public final ClassDescriptorBase owner;
    public final UnderlyingName name;
    /** True for a property (enum entries), false for a function. */
    public final boolean isProperty;

    public DescriptorEntry(ClassDescriptorBase owner, UnderlyingName name, boolean isProperty) {
        this.owner = owner;
        this.name = name;
        this.isProperty = isProperty;
    }

    @Override
    public String toString() {
        return (this.isProperty ? "val " : "fun ") + this.name.asString();
    }
}
