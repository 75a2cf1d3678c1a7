package unnamed;

/**
 * Hands a component factory the components it depends on, looked up by their interface.
 */
public interface ComponentContainer {
    /** The component registered under the given interface, or null when none is. */
    Object get(Class<?> anInterface);
}
