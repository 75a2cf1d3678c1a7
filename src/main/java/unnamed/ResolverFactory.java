package unnamed;

/**
 * Registered with the image loader for one model and data type; builds the loader for that pair
 * each time the registry is asked for one, so a factory holds no loader of its own.
 */
public interface ResolverFactory {
    Object build(MapBuilder factory);
}
