/*
 * Turns a JSON array into an ArrayBlockingQueue. The Jackson collection deserializer first reads
 * the elements into an ordinary collection, and they are then copied into a queue sized to fit.
 * Contextual resolution builds fresh instances through withResolved.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.deser.NullValueProvider;
import com.fasterxml.jackson.databind.deser.ValueInstantiator;
import com.fasterxml.jackson.databind.deser.std.CollectionDeserializer;
import com.fasterxml.jackson.databind.jsontype.TypeDeserializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ArrayBlockingQueue;

public final class ArrayBlockingQueueDeserializer extends CollectionDeserializer {
    public ArrayBlockingQueueDeserializer(JavaType ctor, JsonDeserializer inst, TypeDeserializer valueDesNr, ValueInstantiator valueDes, JsonDeserializer delegateDelegatee, NullValueProvider accessor, Boolean unwrap) {
        super(ctor, inst, valueDesNr, valueDes, delegateDelegatee, accessor, unwrap);
    }

    public ArrayBlockingQueueDeserializer(JavaType ctor, JsonDeserializer inst, TypeDeserializer valueDesNr, ValueInstantiator valueDes) {
        super(ctor, inst, valueDesNr, valueDes);
    }

    @Override
    public final Object deserializeWithType(JsonParser p, DeserializationContext ctxt, TypeDeserializer typeDeserializer) throws IOException {
        return typeDeserializer.deserializeTypedFromArray(p, ctxt);
    }

    @Override
    public final Collection deserialize(JsonParser p, DeserializationContext ctxt, Collection result) throws IOException {
        // With no collection supplied, elements go into a new ArrayList; a supplied one is filled
        // but not returned, only copied. Three elements give a queue of capacity three that is
        // already full, so offer returns false until an element is taken.
        Collection deserialized = super.deserialize(p, ctxt, result != null ? result : (Collection)(new ArrayList()));
        // An ArrayBlockingQueue needs a capacity of at least 1
        return (Collection)(deserialized.isEmpty() ? new ArrayBlockingQueue(1, false) : new ArrayBlockingQueue(deserialized.size(), false, deserialized));
    }

    @Override
    public final Collection getEmptyValue(DeserializationContext ctxt) {
        // An empty value maps to null rather than to an empty queue.
        return null;
    }

    @Override
    public final CollectionDeserializer withResolved(JsonDeserializer delegateDelegatee, JsonDeserializer valueDeserializer, TypeDeserializer valueTypeDeserializer, NullValueProvider nuller, Boolean unwrap) {
        // Keeps the container type and value instantiator while taking the resolved element
        // deserializer, type deserializer, null handling and unwrap flag.
        return (CollectionDeserializer)(new ArrayBlockingQueueDeserializer(_containerType, valueDeserializer, valueTypeDeserializer, _valueInstantiator, delegateDelegatee, nuller, unwrap));
    }
}
