package unnamed;

import java.util.AbstractMap;
import java.util.Map;
import java.util.Set;

/**
 * A map keyed by view-model class whose entries are stored under the class name, so the classes
 * are loaded only when a view model is asked for. Lookups by Class go through Class.getName();
 * lookups by String use the stored key directly.
 */
public final class ViewModelFactory extends AbstractMap<Object, Object> {
    public final Map<String, Object> delegate;

    public ViewModelFactory(Map delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object get(Object key) {
        if (key instanceof Class) {
            return delegate.get(((Class<?>) key).getName());
        }
        return delegate.get(key);
    }

    @Override
    public final boolean containsKey(Object key) {
        if (key instanceof Class) {
            return delegate.containsKey(((Class<?>) key).getName());
        }
        return delegate.containsKey(key);
    }

    @Override
    public final int size() {
        return delegate.size();
    }

    /**
     * Entries are listed under their class names; turning every name into a class would defeat
     * the lazy loading.
     */
    @Override
    public final Set entrySet() {
        return delegate.entrySet();
    }
}
