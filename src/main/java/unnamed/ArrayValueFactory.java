package unnamed;

import java.util.Objects;

/**
 * Base of the types that wrap one content type (Optional, AtomicReference and the like). The
 * canonical name is built by toCanonicalString, which subclasses override to show the content.
 */
public abstract class ArrayValueFactory extends BaseType {

    public ArrayValueFactory(Class raw, TypeBindings bindings, JacksonJavaType superClass, JacksonJavaType[] superInterfaces,
            int hash, Object valueHandler, Object typeHandler, boolean asStatic) {
        super(raw, bindings, superClass, superInterfaces, hash, valueHandler, typeHandler, asStatic);
    }

    /** The same type with another type handler; this when the handler is already the one set. */
    public abstract ArrayValueFactory withContentValue(Object h);

    /** The same type with another value handler; this when the handler is already the one set. */
    public abstract ArrayValueFactory withValueType(Object h);

    public String toCanonicalString() {
        return super.toCanonical();
    }

    @Override
    public String toCanonical() {
        return toCanonicalString();
    }

    /** True when the raw class declares exactly count type parameters. */
    public boolean hasTypeParameterCount(int count) {
        return rawClass.getTypeParameters().length == count;
    }

    @Override
    public boolean isReferenceType() {
        return true;
    }

    /** The same type narrowed to a subclass, which keeps this type as its supertype. */
    @Override
    public JacksonJavaType specializeClass(Class subclass) {
        if (subclass == rawClass) {
            return this;
        }
        return withClassBindings(subclass, bindings, this, superInterfaces);
    }

    @Override
    public JacksonJavaType getComponentType() {
        return null;
    }

    @Override
    public boolean isContainerType() {
        return false;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        ArrayValueFactory other = (ArrayValueFactory) o;
        // Handlers and static typing don't take part, as with the other types.
        return other.rawClass == rawClass && Objects.equals(getContentType(), other.getContentType());
    }

    @Override
    public String toString() {
        return "[reference type, class " + toCanonical() + "]";
    }
}
