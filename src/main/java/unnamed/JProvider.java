package unnamed;

/**
 * Configuration source handed to the audience SDK holder when it is built.
 */
public interface JProvider {
}
