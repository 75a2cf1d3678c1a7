/*
 * Jackson type deserializer for a polymorphic value wrapped by its type id, in one of two layouts
 * chosen by kind: kind 0 expects a two-element array [id, value], any other kind an object with
 * one field {id: value}. deserializeTypedValue reads the id, turns it into a value deserializer
 * through findDeserializer and its per-id cache, and checks the closing token. Unknown ids fall
 * back to findDefaultImpl, and copies made by forProperty share the cache with their source.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.util.JsonParserSequence;
import com.fasterxml.jackson.databind.BeanProperty;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.deser.std.NullifyingDeserializer;
import com.fasterxml.jackson.databind.jsontype.TypeDeserializer;
import com.fasterxml.jackson.databind.jsontype.TypeIdResolver;
import com.fasterxml.jackson.databind.jsontype.impl.AsPropertyTypeDeserializer;
import com.fasterxml.jackson.databind.util.ClassUtil;
import com.fasterxml.jackson.databind.util.TokenBuffer;

import java.io.IOException;
import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.util.concurrent.ConcurrentHashMap;

public class WrapperTypeDeserializer extends TypeDeserializer implements Serializable {
    public final JavaType baseType;
    public final boolean visible;
    public final TypeIdResolver idResolver;
    public final String typePropertyName;
    /**
     * Resolved lazily by findDefaultImpl and then reused; a copy starts from the source's value at
     * the time it was made.
     */
    public volatile JsonDeserializer defaultDeserializer;
    public final JavaType defaultImpl;
    /**
     * Id string to deserializer cache, shared with every copy made for another property and
     * bounded in findDeserializer.
     */
    public final ConcurrentHashMap deserializerCache;
    public final BeanProperty property;
    /**
     * 0 selects the array wrapper, any other value the object wrapper.
     */
    public final int kind;

    public WrapperTypeDeserializer(JavaType bt, TypeIdResolver idRes, String typePropertyName, boolean typeIdVisible, JavaType defaultImpl, int kind) {
        super();
        this.kind = kind;
        this.baseType = bt;
        this.idResolver = idRes;
        Annotation[] annotations = ExceptionUtils.ANNOTATIONS;
        // A null name becomes the empty string, which getPropertyName returns and visible ids are
        // written under.
        this.typePropertyName = typePropertyName == null ? "" : typePropertyName;
        this.visible = typeIdVisible;
        this.deserializerCache = new ConcurrentHashMap(16, 0.75f, 2);
        this.defaultImpl = defaultImpl;
        this.property = null;
    }

    /**
     * Takes every setting from the source but binds a different property; the cache object itself
     * is shared, not copied.
     */
    public WrapperTypeDeserializer(WrapperTypeDeserializer wrapperTypeDeserializer, BeanProperty type, int kind) {
        super();
        this.kind = kind;
        this.baseType = wrapperTypeDeserializer.baseType;
        this.idResolver = wrapperTypeDeserializer.idResolver;
        this.typePropertyName = wrapperTypeDeserializer.typePropertyName;
        this.visible = wrapperTypeDeserializer.visible;
        this.deserializerCache = wrapperTypeDeserializer.deserializerCache;
        this.defaultImpl = wrapperTypeDeserializer.defaultImpl;
        this.defaultDeserializer = wrapperTypeDeserializer.defaultDeserializer;
        this.property = type;
    }

    @Override
    public TypeDeserializer forProperty(BeanProperty type) {
        BeanProperty beanProperty = this.property;
        switch (this.kind) {
            case 0:
                // The same property by identity returns this; otherwise a copy is made, so
                // deserializers it later resolves are contextualised with the new property.
                return type == beanProperty ? this : new WrapperTypeDeserializer(this, type, 0);
            default:
                return type == beanProperty ? this : new WrapperTypeDeserializer(this, type, 1);
        }
    }

    @Override
    public JsonTypeInfo.As getTypeInclusion() {
        switch (this.kind) {
            case 0:
                return JsonTypeInfo.As.WRAPPER_ARRAY;
            default:
                return JsonTypeInfo.As.WRAPPER_OBJECT;
        }
    }

    @Override
    public String getPropertyName() {
        return typePropertyName;
    }

    @Override
    public TypeIdResolver getTypeIdResolver() {
        return idResolver;
    }

    @Override
    public Class<?> getDefaultImpl() {
        // Only the raw class of the default type is exposed, or null when none was given.
        return defaultImpl == null ? null : defaultImpl.getRawClass();
    }

    /**
     * The object, array, scalar and any-shape reads all defer to deserializeTypedValue, whatever
     * the kind.
     */
    @Override
    public Object deserializeTypedFromObject(JsonParser p, DeserializationContext ctxt) throws IOException {
        switch (this.kind) {
            case 0:
                return this.deserializeTypedValue(p, ctxt);
            default:
                return deserializeTypedValue(p, ctxt);
        }
    }

    @Override
    public final Object deserializeTypedFromArray(JsonParser p, DeserializationContext ctxt) throws IOException {
        switch (this.kind) {
            case 0:
                return this.deserializeTypedValue(p, ctxt);
            default:
                return deserializeTypedValue(p, ctxt);
        }
    }

    @Override
    public Object deserializeTypedFromScalar(JsonParser p, DeserializationContext ctxt) throws IOException {
        switch (this.kind) {
            case 0:
                return this.deserializeTypedValue(p, ctxt);
            default:
                return deserializeTypedValue(p, ctxt);
        }
    }

    @Override
    public final Object deserializeTypedFromAny(JsonParser p, DeserializationContext ctxt) throws IOException {
        switch (this.kind) {
            case 0:
                return this.deserializeTypedValue(p, ctxt);
            default:
                return deserializeTypedValue(p, ctxt);
        }
    }

    public final Object deserializeTypedValue(JsonParser p, DeserializationContext ctxt) throws IOException {
        switch (this.kind) {
            case 0:
                // A type id carried natively by the parser takes precedence over the wrapper: the
                // value is read directly from the current position, with no array expected.
                if (p.canReadTypeId()) {
                    Object obj = p.getTypeId();
                    if (obj != null) {
                        return deserializeFromStringId(p, ctxt, obj);
                    }
                }
                boolean hasArray = p.isExpectedStartArrayToken();
                boolean startsWithArray = p.isExpectedStartArrayToken();
                String str;
                // Without an opening array the value is accepted only when a default type exists;
                // its id comes from idFromBaseType, a null id is a bad definition, and the value
                // is then read with no closing-array check.
                if (!startsWithArray) {
                    if (this.defaultImpl == null) {
                        JavaType type = this.baseType;
                        ctxt.reportWrongTokenException(type, JsonToken.START_ARRAY, "need Array value to contain `As.WRAPPER_ARRAY` type information for class ".concat(type.getRawClass().getName()));
                        throw null;
                    }
                    TypeIdResolver dense = this.idResolver;
                    str = dense.idFromBaseType();
                    if (str == null) {
                        ctxt.reportBadDefinition(ctxt.constructType(dense.getClass()), "`idFromBaseType()` (of " + ClassUtil.classNameOf(dense) + ") returned `null`");
                        throw null;
                    }
                } else {
                    JsonToken token = p.nextToken();
                    // The id may be a string or another scalar; e.g. [7, {...}] yields the id "7"
                    // from getText.
                    if (token != JsonToken.VALUE_STRING && (token == null || !token.isScalarValue())) {
                        ctxt.reportWrongTokenException(this.baseType, JsonToken.VALUE_STRING, "need String, Number of Boolean value that contains type id (for subtype of %s)", this.baseType.getRawClass().getName());
                        throw null;
                    }
                    str = p.getText();
                    // Steps from the id to the value token.
                    p.nextToken();
                }
                JsonDeserializer deserializer = this.findDeserializer(ctxt, str);
                // A visible id is buffered as the object's first property under typePropertyName
                // and replayed ahead of the rest, so the value's deserializer sees it.
                // Property-inclusion deserializers skip this.
                if (this.visible && !((Object) this instanceof AsPropertyTypeDeserializer)) {
                    if (p.hasToken(JsonToken.START_OBJECT)) {
                        TokenBuffer tb = ctxt.bufferForInputBuffering(p);
                        tb.writeStartObject();
                        tb.writeFieldName(this.typePropertyName);
                        tb.writeString(str);
                        p.clearCurrentToken();
                        // The buffer is replayed first, then the original parser; clearing the
                        // current token keeps the value's own START_OBJECT from being read twice,
                        // so nextToken lands on the buffered START_OBJECT.
                        p = JsonParserSequence.createFlattened(false, tb.asParser(p), p);
                        p.nextToken();
                    }
                }
                // An array holding just the id, such as ["Dog"], ends right after it and gives the
                // deserializer's null value.
                if (hasArray && p.currentToken() == JsonToken.END_ARRAY) {
                    return deserializer.getNullValue(ctxt);
                }
                Object value = deserializer.deserialize(p, ctxt);
                // Trace for ["Dog", {"name":"x"}]: the id is read, the object is deserialized, and
                // the next token must be END_ARRAY or the read fails.
                if (hasArray && p.nextToken() != JsonToken.END_ARRAY) {
                    ctxt.reportWrongTokenException(this.baseType, JsonToken.END_ARRAY, "expected closing `JsonToken.END_ARRAY` after type information and deserialized value");
                    throw null;
                }
                return value;

            default:
                if (p.canReadTypeId()) {
                    Object typeId = p.getTypeId();
                    if (typeId != null) {
                        return deserializeFromStringId(p, ctxt, typeId);
                    }
                }
                JsonToken t = p.currentToken();
                // Accepts the parser either at START_OBJECT, stepping to its first field, or
                // already on a FIELD_NAME.
                if (t == JsonToken.START_OBJECT) {
                    t = p.nextToken();
                    if (t != JsonToken.FIELD_NAME) {
                        StringBuilder class_name = new StringBuilder("need JSON String that contains type id (for subtype of ");
                        JavaType base_type = this.baseType;
                        ctxt.reportWrongTokenException(base_type, JsonToken.FIELD_NAME, class_name.append(base_type.getRawClass().getName()).append(")").toString());
                        throw null;
                    }
                } else if (t != JsonToken.FIELD_NAME) {
                    JavaType base_type = this.baseType;
                    ctxt.reportWrongTokenException(base_type, JsonToken.START_OBJECT, "need JSON Object to contain As.WRAPPER_OBJECT type information for class " + base_type.getRawClass().getName());
                    throw null;
                }
                // The field name is the type id; e.g. for {"Dog": {"name":"x"}} it is "Dog", and
                // the following nextToken moves to the inner object.
                String typeId2 = p.getText();
                JsonDeserializer deser = this.findDeserializer(ctxt, typeId2);
                p.nextToken();
                // Unlike the array layout, this check has no property-inclusion exclusion; with
                // typePropertyName "type" the value deserializer sees {"type":"Dog", "name":"x"}.
                if (this.visible) {
                    // Only an object value gets the id injected; scalars and arrays are read as
                    // they are.
                    if (p.hasToken(JsonToken.START_OBJECT)) {
                        TokenBuffer tb = ctxt.bufferForInputBuffering(p);
                        tb.writeStartObject();
                        tb.writeFieldName(this.typePropertyName);
                        tb.writeString(typeId2);
                        p.clearCurrentToken();
                        p = JsonParserSequence.createFlattened(false, tb.asParser(p), p);
                        p.nextToken();
                    }
                }
                Object result = deser.deserialize(p, ctxt);
                // The wrapper must hold just this one field; a second field, as in {"Dog": {...},
                // "x": 1}, fails here.
                if (p.nextToken() != JsonToken.END_OBJECT) {
                    ctxt.reportWrongTokenException(this.baseType, JsonToken.END_OBJECT, "expected closing END_OBJECT after type information and deserialized value");
                    throw null;
                }
                return result;
        }
    }

    public final Object deserializeFromStringId(JsonParser p, DeserializationContext ctxt, Object id) throws IOException {
        // Non-string native ids are converted with String.valueOf before lookup.
        String str = id instanceof String ? (String) id : String.valueOf(id);
        JsonDeserializer deser = this.findDeserializer(ctxt, str);
        // No wrapper tokens are consumed; the value is read from where the parser stands.
        return deser.deserialize(p, ctxt);
    }

    /**
     * Returns the deserializer for an id, resolving and caching it on a miss: a known id maps to a
     * contextual deserializer for its type, and an unknown one falls back to the default
     * implementation or, failing that, an invalid-type-id error.
     */
    public final JsonDeserializer findDeserializer(DeserializationContext ctxt, String id) {
        try {
            ConcurrentHashMap map = this.deserializerCache;
            JsonDeserializer deser = (JsonDeserializer) map.get(id);
            if (deser == null) {
                TypeIdResolver dense = this.idResolver;
                JavaType jj = dense.typeFromId(ctxt, id);
                JavaType base = this.baseType;
                BeanProperty beanProperty = this.property;
                JsonDeserializer deserializer;
                if (jj == null) {
                    deserializer = this.findDefaultImpl(ctxt);
                    if (deserializer == null) {
                        // The message names the known ids when the resolver can describe them,
                        // plus the property name when one is bound, e.g. "known type ids = ...
                        // (for POJO property 'pet')".
                        String s = dense.getDescForKnownTypeIds();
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
                        // findDefaultImpl gives null only with FAIL_ON_INVALID_SUBTYPE enabled, so
                        // reaching here with the same context throws.
                        if (ctxt.isEnabled(DeserializationFeature.FAIL_ON_INVALID_SUBTYPE)) {
                            throw ctxt.invalidTypeIdException(base, id, s);
                        }
                        JsonDeserializer nd = NullifyingDeserializer.instance;
                        return nd;
                    }
                    JsonDeserializer nd = NullifyingDeserializer.instance;
                    // The nullifying fallback is returned without caching, so the id is resolved
                    // again next time; any other default deserializer is cached under the unknown
                    // id below.
                    if (deserializer == nd) {
                        return deserializer;
                    }
                } else {
                    // For the same JavaType class and no type parameters, the base is used if it
                    // is already that raw class, else a type derived from the base.
                    // IllegalArgumentException becomes an invalid-type-id error.
                    if (base != null && base.getClass() == jj.getClass()) {
                        if (!jj.hasGenericTypes()) {
                            try {
                                Class c = jj.getRawClass();
                                JavaType k;
                                // E.g. base Animal with id type Dog: Dog is not the base's raw
                                // class, so a specialised Animal-to-Dog type is built, while an
                                // unrelated class makes constructSpecializedType throw
                                // IllegalArgumentException.
                                if (base.hasRawClass(c)) {
                                    k = base;
                                } else {
                                    k = ctxt.getTypeFactory().constructSpecializedType(base, c, false);
                                }
                                jj = k;
                            } catch (IllegalArgumentException e) {
                                throw ctxt.invalidTypeIdException(base, id, e.getMessage());
                            }
                        }
                    }
                    deserializer = ctxt.findContextualValueDeserializer(jj, beanProperty);
                }
                // Ids over 256 characters are returned without being cached.
                if (id.length() > 256) {
                    return deserializer;
                }
                // At 1000 entries the whole map is emptied before the insert, so it restarts from
                // one entry; e.g. the 1001st distinct id leaves just itself cached.
                if (map.size() >= 1000) {
                    map.clear();
                }
                map.put(id, deserializer);
                return deserializer;
            }
            return deser;
        } catch (Throwable undeclared) {
            // rethrowUnchecked casts through an erased type parameter, so checked exceptions such
            // as IOException from findDefaultImpl leave unchanged without being declared.
            throw rethrowUnchecked(undeclared);
        }
    }

    /**
     * Gives the deserializer for the configured default type; with no default it gives
     * NullifyingDeserializer, or null when FAIL_ON_INVALID_SUBTYPE is enabled.
     */
    public final JsonDeserializer findDefaultImpl(DeserializationContext ctxt) throws IOException {
        JavaType type = this.defaultImpl;
        if (type == null) {
            if (!ctxt.isEnabled(DeserializationFeature.FAIL_ON_INVALID_SUBTYPE)) {
                return NullifyingDeserializer.instance;
            }
            return null;
        }
        // A marker class that ClassUtil treats as bogus yields the nullifying deserializer, so the
        // value reads as null.
        if (ClassUtil.isBogusClass(type.getRawClass())) {
            return NullifyingDeserializer.instance;
        }
        // Double-checked lazy init: the volatile field lets later calls skip the lock, and locking
        // on defaultImpl keeps concurrent first calls on one instance from resolving twice.
        if (this.defaultDeserializer == null) {
            synchronized (this.defaultImpl) {
                if (this.defaultDeserializer == null) {
                    this.defaultDeserializer = ctxt.findContextualValueDeserializer(this.defaultImpl, this.property);
                }
            }
        }
        return this.defaultDeserializer;
    }

    @Override
    public final String toString() {
        // E.g. "[unnamed.WrapperTypeDeserializer; base-type:<type>; id-resolver: <resolver>]",
        // with a subclass's own name in place of the class name.
        return "[" + getClass().getName() + "; base-type:" + this.baseType + "; id-resolver: " + this.idResolver + "]";
    }

    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
