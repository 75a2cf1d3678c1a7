package unnamed;

/**
 * A property as the reflection model describes it: a member or top-level property, or a local
 * delegated property found by its index in metadata.
 */
public interface PropertyDescriptor extends DeclarationDescriptor {
    UnderlyingName getName();

    /**
     * The getter written for the property, or null when it has the default one.
     */
    GetterDescriptor getGetter();
}
