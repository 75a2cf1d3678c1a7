package unnamed;

/**
 * A provider made by the component's factories; any javax.inject provider can stand where one is
 * expected, through ProviderAdapters.wrap.
 */
public interface InstanceProvider<T> extends javax.inject.Provider<T> {
}
