package unnamed;

import java.lang.reflect.Field;

/**
 * A property seen through reflection: the container it is looked up in and its descriptor. The
 * getter is made by the subclass, which knows how many receivers the property takes.
 */
public abstract class PropertyReferenceImpl {
    public final DeclarationContainer container;
    public final PropertyDescriptor descriptor;

    public PropertyReferenceImpl(DeclarationContainer container, PropertyDescriptor descriptor) {
        Intrinsics.checkNotNullParameter(container, "container");
        this.container = container;
        this.descriptor = descriptor;
    }

    public DeclarationContainer getContainer() {
        return this.container;
    }

    public PropertyDescriptor getDescriptor() {
        return this.descriptor;
    }

    public UnderlyingName getName() {
        return this.descriptor.getName();
    }

    public abstract PropertyGetter getGetter();

    /**
     * The same getter, typed as a function of the property's receivers.
     */
    public abstract CallableAccessor getAccessor();

    /**
     * The field that holds the delegate of a delegated property ("name$delegate" in the owner
     * class), or null when the property is not delegated.
     */
    public final Field computeDelegateSource() {
        for (Field field : this.container.getOwnerClass().getDeclaredFields()) {
            if (field.getName().equals(getName().asString() + "$delegate")) {
                return field;
            }
        }
        return null;
    }

    @Override
    public String toString() {
        return "property " + getName().asString();
    }
}
