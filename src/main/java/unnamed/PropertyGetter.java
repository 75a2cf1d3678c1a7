package unnamed;

/**
 * The getter of a property seen through reflection.
 */
public interface PropertyGetter {
    PropertyReferenceImpl getProperty();

    /**
     * Calls the getter with the property's receivers, in order.
     */
    Object call(Object... receivers);
}
