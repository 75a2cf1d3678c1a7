package unnamed;

/**
 * Marks the service component as able to inject the app's services.
 */
public interface ServiceEntryPoints {
}
