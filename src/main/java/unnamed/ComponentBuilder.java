package unnamed;

/**
 * What a ComponentBuilderFactory makes for one class id.
 */
public interface ComponentBuilder {
}
