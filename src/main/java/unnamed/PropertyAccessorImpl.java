/*
 * Two-argument property reference whose getter is built lazily on first use, then reused by
 * getGetter, getAccessor and invoke.
 */
package unnamed;

import kotlin.jvm.functions.Function2;

public class PropertyAccessorImpl extends PropertyReferenceImpl implements Function2 {
    public final Object getterLazy;

    public PropertyAccessorImpl(DeclarationContainer container, PropertyDescriptor descriptor) {
        super(container, descriptor);
        Intrinsics.checkNotNullParameter(descriptor, "descriptor");
        // In PUBLICATION mode, racing threads may each run the factory, but only the first stored
        // result is kept and every caller gets that one.
        kotlin.LazyThreadSafetyMode publication = kotlin.LazyThreadSafetyMode.PUBLICATION;
        this.getterLazy = kotlin.LazyKt.lazy(publication, new PropertyGetterFactory(this, 0));
        kotlin.LazyKt.lazy(publication, new PropertyGetterFactory(this, 1));
    }

    @Override
    public final PropertyGetter getGetter() {
        return (Property2Getter) ((kotlin.Lazy) this.getterLazy).getValue();
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Calling the reference forwards both arguments unchanged to the lazily built getter's
        // call.
        return ((Property2Getter) ((kotlin.Lazy) this.getterLazy).getValue()).call(obj, obj2);
    }

    @Override
    public final CallableAccessor getAccessor() {
        return (Property2Getter) ((kotlin.Lazy) this.getterLazy).getValue();
    }
}
