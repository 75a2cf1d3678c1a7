package unnamed;

import kotlin.jvm.internal.ReflectionFactory;

public abstract class ProviderHolder {
    public static final ReflectionFactory instance;

    static {
        ReflectionFactory implementation = null;
        try {
            implementation = (ReflectionFactory) ExtendedImplementation.class.newInstance();
        } catch (ClassCastException | InstantiationException | IllegalAccessException e) {
            // falls back to the base implementation below
        }
        // Never null: if ExtendedImplementation cannot be created or cast, a plain
        // ReflectionFactory is used.
        instance = implementation == null ? new ReflectionFactory() : implementation;
    }
}
