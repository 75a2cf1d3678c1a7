package unnamed;

import java.util.List;

/**
 * Makes the functions that a class has without declaring them, such as clone for a class that
 * implements Cloneable.
 */
public abstract class MethodFactoryBase {
    /** The storage the generated functions are kept in, shared with the class. */
    public final StorageManagerRef storageManager;
    public final ClassDescriptorBase descriptor;

    public MethodFactoryBase(StorageManagerRef storageManager, ClassDescriptorBase descriptor) {
        Intrinsics.checkNotNullParameter(descriptor, "containingClass");
        this.storageManager = storageManager;
        this.descriptor = descriptor;
    }

    public abstract List generateMethods();
}
