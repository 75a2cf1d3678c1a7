package unnamed;

/**
 * The configuration the client's dependencies are built with.
 */
public interface ClientDependencyConfig {
}
