package unnamed;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.type.TypeBase;
import com.fasterxml.jackson.databind.type.TypeBindings;

/**
 * Base of the types that hold a single content type, as Optional or AtomicReference do. The
 * content accessors of JavaType answer from the short methods the subclass implements.
 */
public abstract class ContentTypeBase extends TypeBase {

    protected ContentTypeBase(Class<?> raw, TypeBindings bindings, JavaType superClass, JavaType[] superInts,
            int hash, Object valueHandler, Object typeHandler, boolean asStatic) {
        super(raw, bindings, superClass, superInts, hash, valueHandler, typeHandler, asStatic);
    }

    /** The same type with another type handler; this when the handler is already the one set. */
    public abstract ContentTypeBase copyWithTypeHandler(Object h);

    /** The same type with another value handler; this when the handler is already the one set. */
    public abstract ContentTypeBase copyWithValueHandler(Object h);

    /** The type of the value held. */
    public abstract JavaType e0();

    /** The type of the value referred to. */
    public abstract JavaType i0();

    /** The content type. */
    public abstract JavaType n();

    /** Whether the type refers to another value. */
    public abstract boolean k0();

    /** Whether the type has a content type. */
    public abstract boolean u();

    @Override
    public JavaType getContentType() {
        return n();
    }

    @Override
    public JavaType getReferencedType() {
        return i0();
    }

    @Override
    public boolean isReferenceType() {
        return k0();
    }

    @Override
    public boolean hasContentType() {
        return u();
    }

    @Override
    public boolean isContainerType() {
        return false;
    }

    /** The same type narrowed to a subclass, which keeps this type as its supertype. */
    @Override
    protected JavaType _narrow(Class<?> subclass) {
        if (_class == subclass) {
            return this;
        }
        return refine(subclass, _bindings, this, _superInterfaces);
    }
}
