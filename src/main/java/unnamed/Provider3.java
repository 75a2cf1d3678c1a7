package unnamed;

import javax.inject.Provider;

/**
 * The factories' provider type; it is a javax.inject Provider, so the injector can use it
 * directly.
 */
public interface Provider3<T> extends Provider<T> {
}
