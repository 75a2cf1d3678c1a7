package unnamed;

import java.lang.reflect.InvocationTargetException;

/**
 * A getter whose JVM caller and descriptor are found on first use. Both are held softly, so they
 * are found again once the garbage collector clears them.
 */
public abstract class PropertyGetterImpl implements PropertyGetter {
    public final PropertyReferenceImpl property;
    public final LazySoftValue caller;
    public final LazySoftValue descriptor;

    public PropertyGetterImpl(PropertyReferenceImpl property) {
        Intrinsics.checkNotNullParameter(property, "property");
        this.property = property;
        this.caller = new LazySoftValue(null, new PropertyAccessorProvider(this, 0));
        this.descriptor = new LazySoftValue(null, new PropertyAccessorProvider(this, 1));
    }

    @Override
    public PropertyReferenceImpl getProperty() {
        return this.property;
    }

    public ReflectionCaller getCaller() {
        return (ReflectionCaller) this.caller.invoke();
    }

    public GetterDescriptor getDescriptor() {
        return (GetterDescriptor) this.descriptor.invoke();
    }

    /**
     * An exception thrown by the getter itself reaches the caller unwrapped.
     */
    @Override
    public Object call(Object... receivers) {
        try {
            return getCaller().call(receivers);
        } catch (InvocationTargetException e) {
            throw sneakyThrow(e.getCause());
        } catch (IllegalAccessException e) {
            throw new IllegalStateException("Cannot call the getter of " + this.property, e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    @Override
    public String toString() {
        return "getter of " + this.property;
    }
}
