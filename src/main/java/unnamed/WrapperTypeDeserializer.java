package unnamed;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reads a polymorphic value wrapped by its type id. Kind 0 expects [id, value], and any other kind
 * expects {"id": value}.
 */
public class WrapperTypeDeserializer extends TypeDeserializer implements Serializable {
    public final JavaType2 baseType;
    public final boolean visible;
    public final ObjectFactory idResolver;
    public final String typePropertyName;
    public JsonDeserializer defaultDeserializer;
    public final JavaType2 defaultImpl;
    public final ConcurrentHashMap deserializerCache;
    public final TypedProvider property;
    public final int kind;

    public WrapperTypeDeserializer(JavaType2 bt, ObjectFactory idRes, String typePropertyName, boolean typeIdVisible, JavaType2 defaultImpl, int kind) {
        super(0);
        this.kind = kind;
        this.baseType = bt;
        this.idResolver = idRes;
        Annotation[] annotations = ExceptionUtils.ANNOTATIONS;
        // A null property name is stored as an empty name.
        this.typePropertyName = typePropertyName == null ? "" : typePropertyName;
        this.visible = typeIdVisible;
        // Shared with every copy made for a property, so deserializers resolved by id are reused
        // across them.
        this.deserializerCache = new ConcurrentHashMap(16, 0.75f, 2);
        this.defaultImpl = defaultImpl;
        this.property = null;
    }

    public WrapperTypeDeserializer(WrapperTypeDeserializer wrapperTypeDeserializer, TypedProvider type, int kind) {
        super(0);
        this.kind = kind;
        this.baseType = wrapperTypeDeserializer.baseType;
        this.idResolver = wrapperTypeDeserializer.idResolver;
        this.typePropertyName = wrapperTypeDeserializer.typePropertyName;
        this.visible = wrapperTypeDeserializer.visible;
        this.deserializerCache = wrapperTypeDeserializer.deserializerCache;
        this.defaultImpl = wrapperTypeDeserializer.defaultImpl;
        // Copied as it stands now; a copy made before resolution resolves its own.
        this.defaultDeserializer = wrapperTypeDeserializer.defaultDeserializer;
        this.property = type;
    }

    /**
     * Returns this when already bound to the given property. Otherwise returns a copy with the
     * same kind bound to it.
     */
    @Override
    public TypeDeserializer f(TypedProvider type) {
        TypedProvider beanProperty = this.property;
        switch (this.kind) {
            case 0:
                return type == beanProperty ? this : new WrapperTypeDeserializer(this, type, 0);
            default:
                return type == beanProperty ? this : new WrapperTypeDeserializer(this, type, 1);
        }
    }

    @Override
    public InclusionType g() {
        switch (this.kind) {
            case 0:
                return InclusionType.WRAPPER_ARRAY;
            default:
                return InclusionType.WRAPPER_OBJECT;
        }
    }

    /**
     * b, c, d and e all defer to deserializeTypedValue, whatever the kind.
     */
    @Override
    public Object b(JsonParser p, DeserializationContext ctxt) {
        switch (this.kind) {
            case 0:
                return this.deserializeTypedValue(p, ctxt);
            default:
                return deserializeTypedValue(p, ctxt);
        }
    }

    @Override
    public final Object c(JsonParser p, DeserializationContext ctxt) {
        switch (this.kind) {
            case 0:
                return this.deserializeTypedValue(p, ctxt);
            default:
                return deserializeTypedValue(p, ctxt);
        }
    }

    @Override
    public Object d(JsonParser p, DeserializationContext ctxt) {
        switch (this.kind) {
            case 0:
                return this.deserializeTypedValue(p, ctxt);
            default:
                return deserializeTypedValue(p, ctxt);
        }
    }

    @Override
    public final Object e(JsonParser p, DeserializationContext ctxt) {
        switch (this.kind) {
            case 0:
                return this.deserializeTypedValue(p, ctxt);
            default:
                return deserializeTypedValue(p, ctxt);
        }
    }

    public final Object deserializeTypedValue(JsonParser p, DeserializationContext ctxt) {
        switch (this.kind) {
            case 0:
                // A type id supplied natively by the parser takes precedence over any wrapper.
                if (p.m()) {
                    Object obj = p.m0();
                    if (obj != null) {
                        return deserializeFromStringId(p, ctxt, obj);
                    }
                }
                boolean hasArray = p.v0();
                boolean startsWithArray = p.v0();
                String str;
                // Without an array, reading is possible only with defaultImpl, and the id then
                // comes from the resolver's base type.
                if (!startsWithArray) {
                    if (this.defaultImpl == null) {
                        JavaType2 type = this.baseType;
                        ctxt.U0(JsonToken2.START_ARRAY, "need Array value to contain `As.WRAPPER_ARRAY` type information for class ".concat(type.rawClass.getName()));
                        throw null;
                    }
                    ObjectFactory dense = this.idResolver;
                    str = dense.idFromClass(dense.baseType.rawClass, null);
                    if (str == null) {
                        ctxt.S(dense.getClass(), "`idFromBaseType()` (of " + ExceptionUtils.describe(dense) + ") returned `null`");
                        throw null;
                    }
                } else {
                    JsonToken2 token = p.A0();
                    // Strings and other scalar tokens are accepted as the id.
                    if (token != JsonToken2.VALUE_STRING && (token == null || !token.isScalarValue)) {
                        ctxt.U0(JsonToken2.VALUE_STRING, "need String, Number of Boolean value that contains type id (for subtype of %s)", this.baseType.rawClass.getName());
                        throw null;
                    }
                    str = p.i0();
                    p.A0();
                }
                JsonDeserializer deserializer = this.findDeserializer(ctxt, str);
                // A visible id is buffered as the object's first property under typePropertyName
                // and replayed ahead of the rest, so the value's deserializer sees it.
                // PropertyTypeDeserializer instances skip this.
                if (this.visible && !(this instanceof PropertyTypeDeserializer)) {
                    if (p.r0(JsonToken2.START_OBJECT)) {
                        TokenBuffer tb = ctxt.g0(p);
                        tb.i0();
                        tb.F(this.typePropertyName);
                        tb.m0(str);
                        p.n();
                        p = JsonParserSequence.G0(tb.A0(p), p);
                        p.A0();
                    }
                }
                // An array holding only [id] yields the deserializer's null value.
                if (hasArray && p.s() == JsonToken2.END_ARRAY) {
                    return deserializer.getNullValue(ctxt);
                }
                Object value = deserializer.deserialize(p, ctxt);
                // Anything other than the closing bracket after the value is an error.
                if (hasArray && p.A0() != JsonToken2.END_ARRAY) {
                    ctxt.U0(JsonToken2.END_ARRAY, "expected closing `JsonToken.END_ARRAY` after type information and deserialized value");
                    throw null;
                }
                return value;

            default:
                if (p.m()) {
                    Object typeId = p.m0();
                    if (typeId != null) {
                        return deserializeFromStringId(p, ctxt, typeId);
                    }
                }
                JsonToken2 t = p.s();
                // Accepts the parser at the object start or already on the field name, and that
                // field name is the type id.
                if (t == JsonToken2.START_OBJECT) {
                    t = p.A0();
                    if (t != JsonToken2.FIELD_NAME) {
                        StringBuilder class_name = new StringBuilder("need JSON String that contains type id (for subtype of ");
                        JavaType2 base_type = this.baseType;
                        ctxt.U0(JsonToken2.FIELD_NAME, StringBuilderUtils.appendClassName(base_type.rawClass, class_name, ")"));
                        throw null;
                    }
                } else if (t != JsonToken2.FIELD_NAME) {
                    JavaType2 base_type = this.baseType;
                    ctxt.U0(JsonToken2.START_OBJECT, "need JSON Object to contain As.WRAPPER_OBJECT type information for class " + base_type.rawClass.getName());
                    throw null;
                }
                String typeId2 = p.i0();
                JsonDeserializer deser = this.findDeserializer(ctxt, typeId2);
                p.A0();
                if (this.visible) {
                    if (p.r0(JsonToken2.START_OBJECT)) {
                        TokenBuffer tb = ctxt.g0(p);
                        tb.i0();
                        tb.F(this.typePropertyName);
                        tb.m0(typeId2);
                        p.n();
                        p = JsonParserSequence.G0(tb.A0(p), p);
                        p.A0();
                    }
                }
                Object result = deser.deserialize(p, ctxt);
                // The wrapper must hold exactly one property; a second property fails here.
                if (p.A0() != JsonToken2.END_OBJECT) {
                    ctxt.U0(JsonToken2.END_OBJECT, "expected closing END_OBJECT after type information and deserialized value");
                    throw null;
                }
                return result;
        }
    }

    public final Object deserializeFromStringId(JsonParser p, DeserializationContext ctxt, Object id) {
        // Non-string native ids are looked up by their String.valueOf text.
        String str = id instanceof String ? (String) id : String.valueOf(id);
        JsonDeserializer deser = this.findDeserializer(ctxt, str);
        return deser.deserialize(p, ctxt);
    }

    public final JsonDeserializer findDeserializer(DeserializationContext ctxt, String id) {
        try {
            ConcurrentHashMap map = this.deserializerCache;
            // Deserializers are cached per id, and a hit skips resolution.
            JsonDeserializer deser = (JsonDeserializer) map.get(id);
            if (deser == null) {
                ObjectFactory dense = this.idResolver;
                JavaType2 jj = dense.typeFromId(ctxt, id);
                JavaType2 base = this.baseType;
                TypedProvider beanProperty = this.property;
                JsonDeserializer deserializer;
                // For an unknown id, the default implementation is used. Failing that, it is an
                // error listing the known ids when FAIL_ON_INVALID_SUBTYPE is on; otherwise it is
                // an uncached NullValueDeserializer.
                if (jj == null) {
                    deserializer = this.findDefaultImpl(ctxt);
                    if (deserializer == null) {
                        String s = dense.knownTypeIds();
                        if (s == null) {
                            s = "type ids are not statically known";
                        } else {
                            s = "known type ids = " + s;
                        }
                        if (beanProperty != null) {
                            StringBuilder class_name = new StringBuilder(String.valueOf(s));
                            class_name.append(" (for POJO property '");
                            class_name.append(beanProperty.getName());
                            s = class_name + "')";
                        }
                        if (ctxt.G0(DeserializationFeature.FAIL_ON_INVALID_SUBTYPE)) {
                            throw ctxt.B(base, id, s);
                        }
                        JsonDeserializer nd = NullValueDeserializer.INSTANCE;
                        return nd;
                    }
                    JsonDeserializer nd = NullValueDeserializer.INSTANCE;
                    if (deserializer == nd) {
                        return deserializer;
                    }
                } else {
                    // For the same JavaType2 class and no type parameters, the base is used if it
                    // is already that raw class, else a type derived from the base.
                    // IllegalArgumentException becomes an invalid-type-id error.
                    if (base != null && base.getClass() == jj.getClass()) {
                        if (!jj.hasTypeParameters()) {
                            try {
                                Class c = jj.rawClass;
                                JavaType2 k;
                                if (base.isClass(c)) {
                                    k = base;
                                } else {
                                    k = ctxt.e0.m.e.k(base, c, false);
                                }
                                jj = k;
                            } catch (IllegalArgumentException e) {
                                throw ctxt.B(base, id, e.getMessage());
                            }
                        }
                    }
                    deserializer = ctxt.l0(jj, beanProperty);
                }
                // Ids over 256 characters are never cached. Reaching 1000 entries empties the
                // cache before the new entry, leaving size 1, which bounds memory against many
                // distinct ids.
                if (id.length() > 256) {
                    return deserializer;
                }
                if (map.size() >= 1000) {
                    map.clear();
                }
                map.put(id, deserializer);
                return deserializer;
            }
            return deser;
        } catch (Throwable undeclared) {
            // Checked exceptions pass through unchanged rather than wrapped.
            throw rethrowUnchecked(undeclared);
        }
    }

    public final JsonDeserializer findDefaultImpl(DeserializationContext ctxt) {
        JavaType2 type = this.defaultImpl;
        if (type == null) {
            // With no default type, this returns NullValueDeserializer unless
            // FAIL_ON_INVALID_SUBTYPE is on, and then null so the caller reports the id.
            if (!ctxt.G0(DeserializationFeature.FAIL_ON_INVALID_SUBTYPE)) {
                return NullValueDeserializer.INSTANCE;
            }
            return null;
        }
        // A type accepted by isIgnorableClass also gets NullValueDeserializer.
        if (ExceptionUtils.isIgnorableClass(type.rawClass)) {
            return NullValueDeserializer.INSTANCE;
        }
        // Resolved lazily and at most once per instance, using the defaultImpl type as the lock.
        if (this.defaultDeserializer == null) {
            synchronized (this.defaultImpl) {
                if (this.defaultDeserializer == null) {
                    this.defaultDeserializer = ctxt.l0(this.defaultImpl, this.property);
                }
            }
        }
        return this.defaultDeserializer;
    }

    @Override
    public final String toString() {
        return "[" + getClass().getName() + "; base-type:" + this.baseType + "; id-resolver: " + this.idResolver + "]";
    }

    /**
     * Rethrows any Throwable undeclared; the cast to T is erased, so this never returns normally.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
