/*
 * Writes a List (kind 0) or any other Collection (kind 1) of strings as a JSON array, one string
 * or null per element. serialize drops the surrounding array only when there is exactly one
 * element and unwrapping is turned on, either by this instance's Boolean or, when that is null, by
 * the provider feature. serializeWithType always writes the full array between the type
 * serializer's prefix and suffix calls. withUnwrapping makes a copy with a new setting and the
 * same kind. If an element fails to write, the error goes to wrapAndThrow with the collection and
 * the index of the failing element.
 */
package unnamed;

import com.fasterxml.jackson.databind.SerializationFeature;

import java.util.Collection;
import java.util.List;

// Serializes a List (kind 0) or any Collection (kind 1) of strings, optionally unwrapping single-element arrays.
public final class ContainerSerializer
        extends CollectionSerializer
{
    /**
     * Shared kind 0 instance, which takes the List path in every switch below.
     */
    public static final ContainerSerializer UNWRAP = new ContainerSerializer(0); // List<String>
    public static final ContainerSerializer MAIN = new ContainerSerializer(1); // Collection<String>
    /**
     * Chooses the branch in serialize, serializeWithType and withUnwrapping: 0 takes the List
     * path, and any other value falls to the default Collection path.
     */
    public final int kind;

    /**
     * Copy constructor used by withUnwrapping, so the kind survives a change of unwrapping
     * setting.
     */
    public ContainerSerializer(CollectionSerializer base, Boolean unwrapping, int i)
    {
        super(base, unwrapping);
        kind = i;
    }

    public ContainerSerializer(int i)
    {
        // Only i == 1 passes Collection.class; every other value, 0 included, passes List.class.
        super(i == 1 ? (Class<?>) Collection.class : (Class<?>) List.class);
        kind = i;
    }

    /**
     * Writes only the first size elements by index, so the unwrap path passes 1 and the array path
     * passes the full length; i sits outside the try so the catch can report which element failed.
     */
    public static void serializeListElements(List<String> list, JsonGenerator gen, SerializerProvider provider, int size)
    {
        int i = 0;
        try {
            for ( ; i < size; ++i) {
                String value = list.get(i);
                if (value == null) {
                    provider.defaultSerializeNull(gen);
                } else {
                    gen.writeString(value);
                }
            }
        } catch (Exception e) {
            // i is the index that failed: if the third element throws, wrapAndThrow receives 2.
            wrapAndThrow(provider, e, list, i);
            // If wrapAndThrow returns normally, throw null raises a NullPointerException, so this method
            // never returns after an element fails.
            throw null;
        }
    }

    /**
     * Has no size limit and iterates the whole collection, so the unwrap path relies on serialize
     * having checked that there is exactly one element.
     */
    public static void serializeCollectionElements(Collection<String> coll, JsonGenerator gen, SerializerProvider provider)
    {
        int i = 0;
        try {
            for (String str : coll) {
                if (str == null) {
                    provider.defaultSerializeNull(gen);
                } else {
                    gen.writeString(str);
                }
                // Incremented only after a successful write, so on failure i equals the index of
                // the failing element.
                ++i;
            }
        } catch (Exception e) {
            wrapAndThrow(provider, e, coll, i);
            throw null;
        }
    }

    @Override
    public final void serialize(Object value0, JsonGenerator g, SerializerProvider provider)
    {
        switch (kind) {
            case 0: {
                List<String> value = (List<String>) value0;
                final int len = value.size();
                // Unwrapping applies only to exactly one element. A null unwrapSingleElements defers to
                // the provider's WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED feature, and FALSE always
                // writes the wrapped form. An empty list is still written wrapped.
                if (len == 1) {
                    Boolean unwrap = unwrapSingleElements;
                    if (unwrap == null) {
                        if (provider.config.isEnabled(SerializationFeature.WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED)) {
                            serializeListElements(value, g, provider, 1);
                            return;
                        }
                    } else if (unwrap == Boolean.TRUE) {
                        serializeListElements(value, g, provider, 1);
                        return;
                    }
                }
                // Passing the list makes it the generator's current value for the array context.
                g.writeStartArray(value);
                serializeListElements(value, g, provider, len);
                g.writeEndArray();
            } break;
            default: {
                Collection<String> value = (Collection<String>) value0;
                final int len = value.size();
                // Same single-element rule as the List branch, applied through iteration rather
                // than indexing.
                if (len == 1) {
                    Boolean unwrap = unwrapSingleElements;
                    if (unwrap == null) {
                        if (provider.config.isEnabled(SerializationFeature.WRITE_SINGLE_ELEM_ARRAYS_UNWRAPPED)) {
                            serializeCollectionElements(value, g, provider);
                            return;
                        }
                    } else if (unwrap == Boolean.TRUE) {
                        serializeCollectionElements(value, g, provider);
                        return;
                    }
                }
                g.writeStartArray(value);
                serializeCollectionElements(value, g, provider);
                g.writeEndArray();
            } break;
        }
    }

    @Override
    public final void serializeWithType(Object value0, JsonGenerator g0, SerializerProvider provider, TypeSerializer typeSer0)
    {
        switch (kind) {
            case 0: {
                List<String> value = (List<String>) value0;
                // The typed form ignores unwrapSingleElements and always writes every element. The ctxt
                // returned here has to be handed back to typeSer0.f after the elements.
                ParseContext ctxt = typeSer0.e(g0, typeSer0.d(JacksonToken.START_ARRAY, value));
                // Sets the collection as current value after the typed prefix, so the context the
                // elements are written in refers to it.
                g0.setCurrentValue(value);
                serializeListElements(value, g0, provider, value.size());
                typeSer0.f(g0, ctxt);
            } break;
            default: {
                Collection<String> value = (Collection<String>) value0;
                ParseContext ctxt = typeSer0.e(g0, typeSer0.d(JacksonToken.START_ARRAY, value));
                g0.setCurrentValue(value);
                serializeCollectionElements(value, g0, provider);
                typeSer0.f(g0, ctxt);
            } break;
        }
    }

    /**
     * Keeps the kind of this instance, so a kind 0 serializer stays on the List path after
     * unwrapping is changed.
     */
    @Override
    public final ValueSerializer withUnwrapping(TypedProvider provider, Boolean unwrapSingle) {
        switch (kind) {
            case 0:  return new ContainerSerializer(this, unwrapSingle, 0);
            default: return new ContainerSerializer(this, unwrapSingle, 1);
        }
    }
}
