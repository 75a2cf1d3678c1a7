package unnamed;

import kotlin.jvm.functions.Function2;

public class PropertyAccessorImpl extends PropertyReferenceImpl implements Function2 {
    public final Object getterLazy;

    public PropertyAccessorImpl(DeclarationContainer container, PropertyAccessor descriptor) {
        super(container, descriptor);
        RuntimeChecks.checkParameterNotNull(descriptor, "descriptor");
        LazyMode publication = LazyMode.PUBLICATION;
        // invoke, getGetter and getAccessor all read the getter held by this one lazy value.
        this.getterLazy = KeyUtils.lazyWithMode(publication, new PropertyGetterFactory(this, 0));
        // This second lazy value is not kept, and nothing here reads it.
        KeyUtils.lazyWithMode(publication, new PropertyGetterFactory(this, 1));
    }

    @Override
    public final PropertyGetter getGetter() {
        return (Property2Getter) ((LazyImpl) this.getterLazy).getValue();
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((Property2Getter) ((LazyImpl) this.getterLazy).getValue()).call(obj, obj2);
    }

    @Override
    public final CallableAccessor getAccessor() {
        return (Property2Getter) ((LazyImpl) this.getterLazy).getValue();
    }
}
