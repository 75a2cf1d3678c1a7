package unnamed;

/**
 * Marks the singleton component as the injector of the App; App.inject reads the component's
 * providers itself.
 */
public interface AppInjector {
}
