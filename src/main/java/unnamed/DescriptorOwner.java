package unnamed;

import java.util.List;

/**
 * The static scope of an enum class: the valueOf and values functions and the entries property
 * that the compiler adds to every enum.
 */
public final class DescriptorOwner {
    public final ClassDescriptorBase descriptor;

    public DescriptorOwner(ClassDescriptorBase descriptor) {
        Intrinsics.checkNotNullParameter(descriptor, "containingClass");
        this.descriptor = descriptor;
    }

    /** valueOf, then values. */
    public List getFunctions() {
        return (List) new CombinedSupplier(this, 0).invoke();
    }

    /** Just entries. */
    public List getProperties() {
        return (List) new CombinedSupplier(this, 1).invoke();
    }
}
