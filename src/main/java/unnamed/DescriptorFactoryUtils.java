package unnamed;

/**
 * Makes the declarations the compiler adds where the source has none.
 */
public final class DescriptorFactoryUtils {
    private DescriptorFactoryUtils() {
    }

    /**
     * The getter a property has when it declares none, carrying the given annotations.
     */
    public static GetterDescriptor createDefaultGetter(PropertyDescriptor property, ItemCollection annotations) {
        return new GetterDescriptor(property, annotations, true);
    }
}
