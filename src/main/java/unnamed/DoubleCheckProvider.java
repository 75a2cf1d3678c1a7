/*
 * Wraps a provider so that its value is made once and the same object is returned on every later
 * call. The instance field starts at a shared sentinel, and get fills it under a double-checked
 * lock on this object. Build wrappers through of, which sets up the sentinel and the delegate; the
 * public constructor leaves both null.
 */
package unnamed;

import javax.inject.Provider;

public final class DoubleCheckProvider implements Provider {
    /**
     * Marks that no value is stored yet. It is compared by identity, so a null result from the
     * delegate still counts as stored.
     */
    public static final Object UNINITIALIZED;
    public volatile Provider delegate;
    public volatile Object instance;

    static {
        UNINITIALIZED = new Object();
    }

    public DoubleCheckProvider() {
        super();
    }

    public static Provider of(Provider provider) {
        // A provider that is already wrapped is returned as is, rather than being nested inside a
        // second cache with a second lock.
        if(((Object) provider) instanceof DoubleCheckProvider) {
            return (Provider)provider;
        }
        DoubleCheckProvider doubleCheck = new DoubleCheckProvider();
        doubleCheck.instance = DoubleCheckProvider.UNINITIALIZED;
        doubleCheck.delegate = provider;
        return doubleCheck;
    }

    @Override
    public final Object get() {
        // The first read happens without the lock; once a value is stored, later calls return it
        // without synchronizing.
        Object result = this.instance;
        if(result == DoubleCheckProvider.UNINITIALIZED) {
            synchronized(this) {
                // Reads again under the lock, because another thread may have stored the value
                // between the first check and this point.
                result = this.instance;
                if(result == DoubleCheckProvider.UNINITIALIZED) {
                    result = this.delegate.get();
                    // The monitor is reentrant, so if the delegate's get called back into this
                    // method on the same thread, that inner call may already have stored a value.
                    // A different result here means two separate instances were made.
                    Object previousInstance = this.instance;
                    if(previousInstance != DoubleCheckProvider.UNINITIALIZED && previousInstance != result) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning " + "different results: " + previousInstance + " & " + result + ". This is likely due to a circular dependency.");
                    }

                    this.instance = result;
                    // The delegate is released once the value is stored; get reads it only while
                    // instance still holds the sentinel.
                    this.delegate = null;
                }
            }
        }

        return result;
    }
}
