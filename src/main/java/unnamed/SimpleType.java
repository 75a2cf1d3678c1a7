/*
 * Models a Java type with no content type. A with-call that changes nothing returns this; any
 * change builds a new SimpleType from the same raw class, bindings and supertypes instead of
 * altering this one. Content-related calls throw, and equality looks only at the raw class and
 * bindings.
 */
package unnamed;

/**
 * A Java type with no content type: a plain class, possibly with bound type parameters (but not a
 * collection, map, array or reference type).
 */
public class SimpleType extends BaseType {

    public SimpleType(Class cls, TypeBindings bindings, JacksonJavaType superClass, JacksonJavaType[] superInterfaces) {
        // No value handler, no type handler, and static typing off.
        this(cls, bindings, superClass, superInterfaces, null, null, false);
    }

    public SimpleType(Class cls, TypeBindings bindings, JacksonJavaType superClass, JacksonJavaType[] superInterfaces,
            Object valueHandler, Object typeHandler, boolean asStatic) {
        super(cls, bindings, superClass, superInterfaces, 0, valueHandler, typeHandler, asStatic);
    }

    /** A simple type of a class, with no bindings and no supertypes resolved. */
    public SimpleType(Class cls) {
        this(cls, TypeBindings.EMPTY, null, null);
    }

    @Override
    public JacksonJavaType withTypeHandler(ValueHandler h) {
        // Throws for any argument, since a simple type has no content to carry this handler.
        throw new IllegalArgumentException("Simple types have no content types; cannot call withContentValueHandler()");
    }

    @Override
    public JacksonJavaType withContentValueHandler(Object h) {
        // Compared by identity, so an equal but distinct handler still yields a new copy; the
        // argument becomes the copy's type handler.
        if (h == typeHandler) {
            return this;
        }
        return new SimpleType(rawClass, bindings, superClass, superInterfaces, valueHandler, h, staticTyping);
    }

    @Override
    public JacksonJavaType withValueHandler(Object h) {
        // Same identity check; the argument replaces the value handler while the type handler is
        // kept.
        if (h == valueHandler) {
            return this;
        }
        return new SimpleType(rawClass, bindings, superClass, superInterfaces, h, typeHandler, staticTyping);
    }

    @Override
    public JacksonJavaType withContentTypeValue(Object contentValueHandler) {
        throw new IllegalArgumentException("Simple types have no content types; cannot call withContentTypeHandler()");
    }

    @Override
    public JacksonJavaType withContentType(JacksonJavaType newContentType) {
        throw new IllegalArgumentException("Simple types have no content types; cannot call withContentType()");
    }

    @Override
    public JacksonJavaType withStaticTyping() {
        // Already static, so no copy is made.
        if (staticTyping) {
            return this;
        }
        return new SimpleType(rawClass, bindings, superClass, superInterfaces, valueHandler, typeHandler, true);
    }

    /** The same type narrowed to a subclass, which keeps this type as its supertype. */
    @Override
    public JacksonJavaType specializeClass(Class subclass) {
        // For a different subclass, the result's superclass is this type, and the bindings,
        // interfaces, handlers and static flag carry over unchanged.
        if (subclass == rawClass) {
            return this;
        }
        return new SimpleType(subclass, bindings, this, superInterfaces, valueHandler, typeHandler, staticTyping);
    }

    @Override
    public JacksonJavaType withClassBindings(Class newRawClass, TypeBindings newBindings, JacksonJavaType erasedSuperClass, JacksonJavaType[] erasedSuperIfaces) {
        // Keeps the handlers and static typing but takes every structural part from the arguments.
        return new SimpleType(newRawClass, newBindings, erasedSuperClass, erasedSuperIfaces, valueHandler, typeHandler, staticTyping);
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
    public StringBuilder appendErasedSignature(StringBuilder sb) {
        return appendClassSignature(rawClass, sb, true);
    }

    @Override
    public StringBuilder appendGenericSignature(StringBuilder sb) {
        appendClassSignature(rawClass, sb, false);
        // Each bound type writes its own generic signature in order, between angle brackets; with
        // no bindings the brackets are skipped and only the closing ';' follows the class part.
        int count = bindings.types.length;
        if (count > 0) {
            sb.append('<');
            for (int i = 0; i < count; i++) {
                bindings.types[i].appendGenericSignature(sb);
            }
            sb.append('>');
        }
        sb.append(';');
        return sb;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        // Exact class match, so an instance of a SimpleType subclass never equals a plain
        // SimpleType.
        if (o == null || o.getClass() != getClass()) {
            return false;
        }
        SimpleType other = (SimpleType) o;
        // Handlers and static typing are ignored, so two types that differ only there are equal.
        return other.rawClass == rawClass && bindings.equals(other.bindings);
    }

    @Override
    public String toString() {
        return "[simple type, class " + toCanonical() + "]";
    }
}
