package unnamed;

import dagger.internal.Provider;

public final class DoubleCheck implements Provider {
    /**
     * Sentinel meaning "not computed yet", so that a null result can still be cached.
     */
    public static final Object UNSET = new Object();
    public volatile Provider delegate;
    public volatile Object instance;

    @Override
    public final Object get() {
        // Double-checked locking. Both fields are volatile, so the unlocked read sees a fully set
        // instance.
        Object obj = this.instance;
        Object obj2 = UNSET;
        if (obj == obj2) {
            synchronized (this) {
                obj = this.instance;
                if (obj == obj2) {
                    obj = this.delegate.get();
                    Object obj3 = this.instance;
                    // A recursive get during delegate.get() may already have stored a value. A
                    // different second value is rejected.
                    if (obj3 != obj2 && obj3 != obj) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: " + obj3 + " & " + obj + ". This is likely due to a circular dependency.");
                    }
                    this.instance = obj;
                    // The delegate is dropped once the value is cached, so it can be collected. It
                    // is never called again.
                    this.delegate = null;
                }
            }
        }
        return obj;
    }

    public static Provider of(Provider delegate) {
        // Avoids wrapping a provider that is already scoped.
        if (delegate instanceof DoubleCheck) {
            return delegate;
        }
        DoubleCheck scopedProvider = new DoubleCheck();
        scopedProvider.instance = UNSET;
        scopedProvider.delegate = delegate;
        return scopedProvider;
    }
}
