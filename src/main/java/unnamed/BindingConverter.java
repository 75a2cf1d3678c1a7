package unnamed;

/**
 * Converts a value of a binding's source type into its target type; a TypeBinding records which
 * pair of types it serves.
 */
public interface BindingConverter {
}
