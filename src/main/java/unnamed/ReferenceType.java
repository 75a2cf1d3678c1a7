/*
 * A Jackson-style type that adds one content type to its raw class, bindings and supertypes.
 * Instances are never changed in place. Every with* method except withClassBindings returns this
 * when the requested value is already present, compared by identity, and otherwise builds a new
 * instance with only that value replaced. Some of them apply the change to the content type
 * instead of to this type.
 */
package unnamed;

import java.util.Objects;

public final class ReferenceType extends ArrayValueFactory {
    public final JacksonJavaType contentType;

    public ReferenceType(Class clazz, TypeBindings cb, JacksonJavaType superClass, JacksonJavaType[] superInts, JacksonJavaType contentT, Object valueHandler, Object typeHandler, boolean asStatic) {
        // The hash seed comes from the content type alone; Objects.hashCode gives 0 when it is
        // null.
        super(clazz, cb, superClass, superInts, Objects.hashCode(contentT), valueHandler, typeHandler, asStatic);
        this.contentType = contentT;
    }

    @Override
    public final JacksonJavaType withContentValueHandler(Object h) {
        // Compares against and replaces this type's own typeHandler, not the content type's.
        if (h == typeHandler) {
            return this;
        }
        return new ReferenceType(this.rawClass, this.bindings, this.superClass, this.superInterfaces, this.contentType, this.valueHandler, h, this.staticTyping);
    }

    @Override
    public final JacksonJavaType withValueHandler(Object h) {
        if (h == valueHandler) {
            return this;
        }
        return new ReferenceType(this.rawClass, this.bindings, this.superClass, this.superInterfaces, this.contentType, h, this.typeHandler, this.staticTyping);
    }

    @Override
    public final String toCanonicalString() {
        StringBuilder sb2 = new StringBuilder();
        sb2.append(rawClass.getName());
        TypeDescriptor content = this.contentType;
        // The content is appended only when present and hasTypeParameterCount(1) holds; for
        // example, raw name Foo with content canonical Bar gives Foo<Bar>.
        if (content != null && hasTypeParameterCount(1)) {
            sb2.append('<');
            sb2.append(content.toCanonical());
            sb2.append('>');
        }
        return sb2.toString();
    }

    @Override
    public final ArrayValueFactory withContentValue(Object h) {
        if (h == typeHandler) {
            return this;
        }
        return new ReferenceType(rawClass, bindings, superClass, superInterfaces, contentType, valueHandler, h, staticTyping);
    }

    @Override
    public final ArrayValueFactory withValueType(Object h) {
        if (h == valueHandler) {
            return this;
        }
        return new ReferenceType(rawClass, bindings, superClass, superInterfaces, contentType, h, typeHandler, staticTyping);
    }

    @Override
    public final ReferenceType withTypeHandler(ValueHandler h) {
        JacksonJavaType ct = contentType;
        // Checks the content type's valueHandler and, on a change, swaps in a content type
        // carrying h; this type's own handlers stay as they are.
        if (h == ct.valueHandler) {
            return this;
        }
        return new ReferenceType(rawClass, bindings, superClass, superInterfaces, ct.withValueHandler(h), valueHandler, typeHandler, staticTyping);
    }

    @Override
    public final ReferenceType withStaticTyping() {
        // Marking this type static also makes the content type static; an already static type
        // returns itself without touching the content.
        if (!staticTyping) {
            JacksonJavaType ct = contentType.withStaticTyping();
            return new ReferenceType(rawClass, bindings, superClass, superInterfaces, ct, valueHandler, typeHandler, true);
        }
        return this;
    }

    @Override
    public final JacksonJavaType getContentType() {
        return contentType;
    }

    @Override
    public final StringBuilder appendErasedSignature(StringBuilder sb2) {
        BaseType.appendClassSignature(rawClass, sb2, true);
        return sb2;
    }

    @Override
    public final StringBuilder appendGenericSignature(StringBuilder sb2) {
        BaseType.appendClassSignature(rawClass, sb2, false);
        sb2.append('<');
        // Produces the class part, then '<', the content's generic signature and ">;".
        return contentType.appendGenericSignature(sb2).append(">;");
    }

    @Override
    public final JacksonJavaType withClassBindings(Class clazz, TypeBindings bindings, JacksonJavaType superClass, JacksonJavaType[] superInts) {
        // Always builds a new instance, keeping the content type and handlers while replacing the
        // class, bindings and supertypes.
        return new ReferenceType(clazz, bindings, superClass, superInts, contentType, valueHandler, typeHandler, staticTyping);
    }

    @Override
    public final JacksonJavaType withContentType(JacksonJavaType contentType) {
        if (this.contentType == contentType) {
            return this;
        }
        return new ReferenceType(rawClass, bindings, superClass, superInterfaces, contentType, valueHandler, typeHandler, staticTyping);
    }

    @Override
    public final JacksonJavaType withContentTypeValue(Object h) {
        JacksonJavaType ct = contentType;
        // Compares with the content type's typeHandler and replaces the content with its
        // withContentValueHandler(h) result.
        if (h == ct.typeHandler) {
            return this;
        }
        return new ReferenceType(rawClass, bindings, superClass, superInterfaces, ct.withContentValueHandler(h), valueHandler, typeHandler, staticTyping);
    }
}
