package unnamed;

import javax.inject.Provider;

/** A {@link Provider} implementation that memoizes the result returned from another {@link Provider}. */
public final class ScopedProvider implements Provider
{
    /**
     * Sentinel that no provided value can equal, so a null result is cached as well.
     */
    public static final Object UNINITIALIZED = new Object();
    /**
     * Volatile so the unlocked read in get sees a fully published value.
     */
    public volatile Provider provider;
    public volatile Object value;

    /** Wraps the given provider such that only one instance is created once per scope. */
    public static Provider of(Provider delegate)
    {
        // An already scoped provider is returned unchanged, which avoids a second cache layer.
        if (delegate instanceof ScopedProvider)
        {
            return delegate;
        }
        final ScopedProvider scopedProvider = new ScopedProvider();
        scopedProvider.value = UNINITIALIZED;
        scopedProvider.provider = delegate;
        return scopedProvider;
    }

    /**
     * Returns the singleton instance that was either retrieved from construction within the scope or
     * retrieved from the singleton cache.
     */
    @Override
    public Object get()
    {
        Object result = value;
        if (result == UNINITIALIZED)
        {
            synchronized (this)
            {
                // Re-read under the lock, because another thread may have stored the value first.
                result = value;
                if (result == UNINITIALIZED)
                {
                    result = provider.get();
                    // The lock is reentrant, so provider.get() can call back into get() and store
                    // a value. A different result would mean two instances.
                    Object currentInstance = value;
                    if (currentInstance != UNINITIALIZED && currentInstance != result)
                    {
                        throw new IllegalStateException(
                            "Scoped provider was invoked recursively returning "
                                + "different results: "
                                + currentInstance
                                + " & "
                                + result
                                + ". This is likely due to a "
                                + "circular dependency.");
                    }
                    value = result;
                    // The delegate is dropped once the value is cached.
                    provider = null;
                }
            }
        }
        return result;
    }
}
