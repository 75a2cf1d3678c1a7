package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.concurrent.ArrayBlockingQueue;

public final class ArrayBlockingQueueDeserializer extends CollectionDeserializer {
    public ArrayBlockingQueueDeserializer(JavaType2 ctor, JavaType inst, TypeDeserializer valueDesNr, ValueInstantiator valueDes, JavaType delegateDelegatee, NullValueProvider accessor, Boolean unwrap) {
        super(ctor, inst, valueDesNr, valueDes, delegateDelegatee, accessor, unwrap);
    }

    public ArrayBlockingQueueDeserializer(DeserializerConfig ctor, JavaType inst, TypeDeserializer valueDesNr, ValueInstantiator valueDes) {
        super(ctor, inst, valueDesNr, valueDes);
    }

    @Override
    public final Object deserializeWithType(JsonParser p, DeserializationContext ctxt, TypeDeserializer typeDeserializer) {
        // Typed input is handled entirely by the type deserializer.
        return typeDeserializer.c(p, ctxt);
    }

    @Override
    public final Collection deserialize(JsonParser p, DeserializationContext ctxt, Collection result) {
        // Elements are read into a list first because a queue's capacity is fixed when it is
        // built. A non-null result is filled and then copied, so the caller gets a new queue, not
        // that collection.
        Collection deserialized = super.deserialize(p, ctxt, result != null ? result : (Collection)(new ArrayList()));
        // An ArrayBlockingQueue needs a capacity of at least 1
        return (Collection)(deserialized.isEmpty() ? new ArrayBlockingQueue(1, false) : new ArrayBlockingQueue(deserialized.size(), false, deserialized));
    }

    @Override
    public final Collection getEmptyValue(DeserializationContext ctxt) {
        // The empty value is null, not an empty queue.
        return null;
    }

    @Override
    public final CollectionDeserializer withResolved(JavaType delegateDelegatee, JavaType valueDeserializer, TypeDeserializer valueTypeDeserializer, NullValueProvider nuller, Boolean unwrap) {
        // Keeps this type and instantiator and swaps in the resolved parts.
        return (CollectionDeserializer)(new ArrayBlockingQueueDeserializer(type, valueDeserializer, valueTypeDeserializer, valueInstantiator, delegateDelegatee, nuller, unwrap));
    }
}
