/*
 * A Jackson JavaType for a class that refers to one content type. Every with* and copyWith* method
 * returns this when the requested value is identical (==) to the current one, and otherwise builds
 * a new instance, so callers get a new object rather than a changed one. The hash passed to the
 * base comes from the content type, and contentSelf points back to this instance unless another
 * one is supplied.
 */
package unnamed;

import com.fasterxml.jackson.core.type.ResolvedType;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.type.TypeBindings;

import java.util.Objects;

public final class ReferenceJavaType extends ContentTypeBase
{
    /**
     * The referenced type; it takes part in equality, the canonical name, the generic signature
     * and toString.
     */
    public final JavaType contentType;

    /**
     * Copies receive this field unchanged, so after withTypeHandler the copy's contentSelf is
     * still the first instance, not the copy.
     */
    public final JavaType contentSelf;

    public ReferenceJavaType(Class<?> cls,
                             TypeBindings b, JavaType superClass, JavaType[] superInts,
                             JavaType contentType,
                             JavaType selfRef,
                             Object valueHandler, Object typeHandler, boolean asStatic)
    {
        // The hash argument is the content type's hash, or 0 when the content type is null.
        super(cls, b, superClass, superInts, Objects.hashCode(contentType),
                valueHandler, typeHandler, asStatic);
        this.contentType = contentType;
        this.contentSelf = (selfRef == null) ? this : selfRef;
    }

    @Override
    public JavaType withTypeHandler(Object h) {
        if (h == _typeHandler) return this;
        return new ReferenceJavaType(_class, _bindings, _superClass, _superInterfaces,
                contentType, contentSelf, _valueHandler, h, _asStatic);
    }

    @Override
    public JavaType withValueHandler(Object h) {
        if (h == _valueHandler) return this;
        return new ReferenceJavaType(_class, _bindings, _superClass, _superInterfaces,
                contentType, contentSelf, h, _typeHandler, _asStatic);
    }

    @Override
    public String buildCanonicalName() {
        StringBuilder sb = new StringBuilder();
        sb.append(_class.getName());
        ResolvedType ct = contentType;
        if (ct != null) {

            // The content type is added in angle brackets only when _hasNTypeParameters(1) holds,
            // giving a form like "java.util.concurrent.atomic.AtomicReference<java.lang.String>";
            // otherwise only the raw class name is returned.
            if (_hasNTypeParameters(1)) {
                sb.append('<');
                sb.append(ct.toCanonical());
                sb.append('>');
            }
        }
        return sb.toString();
    }

    @Override
    public ContentTypeBase copyWithTypeHandler(Object e) {
        if (e == _typeHandler) return this;
        return new ReferenceJavaType(_class, _bindings, _superClass, _superInterfaces,
                contentType, contentSelf, _valueHandler, e, _asStatic);
    }

    @Override
    public ContentTypeBase copyWithValueHandler(Object e) {
        if (e == _valueHandler) return this;
        return new ReferenceJavaType(_class, _bindings, _superClass, _superInterfaces,
                contentType, contentSelf, e, _typeHandler, _asStatic);
    }

    @Override
    public ReferenceJavaType withContentValueHandler(Object h) {
        // The new handler is compared by identity with the content type's current value handler; a
        // different one rebuilds the content type through withValueHandler.
        if (h == contentType.getValueHandler()) return this;
        return new ReferenceJavaType(_class, _bindings, _superClass, _superInterfaces,
                contentType.withValueHandler(h), contentSelf,
                _valueHandler, _typeHandler, _asStatic);
    }

    @Override
    public ReferenceJavaType withStaticTyping() {
        // Static typing is also applied to the content type, but an instance that is already
        // static is returned as is, whatever its content type.
        if (_asStatic) return this;
        return new ReferenceJavaType(_class, _bindings, _superClass, _superInterfaces,
                contentType.withStaticTyping(), contentSelf,
                _valueHandler, _typeHandler, true);
    }

    @Override
    public JavaType e0() {
        return contentType;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (other == null) return false;
        // Only objects of exactly this class can match, and only the raw class and the content
        // type are compared; handlers and contentSelf are ignored.
        if (other.getClass() != ReferenceJavaType.class) return false;
        ReferenceJavaType rt = (ReferenceJavaType) other;
        if (rt._class != _class) return false;
        return contentType.equals(rt.contentType);
    }

    @Override
    public StringBuilder getErasedSignature(StringBuilder sb) {
        BaseType.appendClassSignature(_class, sb, true);
        return sb;
    }

    @Override
    public StringBuilder getGenericSignature(StringBuilder sb) {
        // Unlike the erased form, this appends the content type's own generic signature in angle
        // brackets and closes with ">;".
        BaseType.appendClassSignature(_class, sb, false);
        sb.append('<');
        sb = contentType.getGenericSignature(sb);
        sb.append(">;");
        return sb;
    }

    @Override
    public JavaType i0() {
        return contentType;
    }

    @Override
    public boolean k0() { return true; }

    @Override
    public JavaType n() { return contentType; }

    @Override
    public String toString() {
        return new StringBuilder(40)
                .append("[reference type, class ").append(buildCanonicalName())
                .append('<').append(contentType).append(">]")
                .toString();
    }

    @Override
    public boolean u() {
        return true;
    }

    @Override
    public JavaType refine(Class<?> cls, TypeBindings b, JavaType superClass, JavaType[] superInts) {
        return new ReferenceJavaType(cls, _bindings, superClass, superInts, contentType,
                contentSelf, _valueHandler, _typeHandler, _asStatic);
    }

    @Override
    public JavaType withContentType(JavaType contentType) {
        // Identity, not equals, decides whether a new instance is needed.
        if (this.contentType == contentType) {
            return this;
        }
        return new ReferenceJavaType(_class, _bindings, _superClass, _superInterfaces, contentType, contentSelf,
                _valueHandler, _typeHandler, _asStatic);
    }

    @Override
    public JavaType withContentTypeHandler(Object contentTypeHandler) {
        JavaType ct = contentType;
        // The same identity check, applied to the content type's type handler.
        if (contentTypeHandler == ct.getTypeHandler()) {
            return this;
        }
        ct = ct.withTypeHandler(contentTypeHandler);
        return new ReferenceJavaType(_class, _bindings, _superClass, _superInterfaces, ct,
                contentSelf, _valueHandler, _typeHandler, _asStatic);
    }
}
