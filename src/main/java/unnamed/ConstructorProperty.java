/*
 * Wraps a Jackson bean property so its value object is built by calling a reflective constructor
 * with the owning bean as its only argument. The value deserializer then fills that object in
 * place. A JSON null skips construction and takes the deserializer's null value, and a type
 * deserializer, when present, builds the value itself. The result is stored with set, and
 * withDelegate carries the constructor over to the new wrapper.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.deser.SettableBeanProperty;
import com.fasterxml.jackson.databind.jsontype.TypeDeserializer;

import java.io.IOException;
import java.lang.reflect.Constructor;

public final class ConstructorProperty extends SettableBeanProperty.Delegating {
    /**
     * Transient because java.lang.reflect.Constructor is not Serializable.
     */
    public final transient Constructor constructor;

    public ConstructorProperty(SettableBeanProperty delegate, Constructor constructor) {
        super(delegate);
        this.constructor = constructor;
    }

    @Override
    public final SettableBeanProperty withDelegate(SettableBeanProperty newDelegate) {
        // Returning this for an unchanged delegate avoids building an identical copy.
        if (newDelegate == this.delegate) {
            return this;
        }
        return new ConstructorProperty(newDelegate, this.constructor);
    }

    // Creates the value through the constructor with the owning instance, then deserializes into it.
    @Override
    public final void deserializeAndSet(JsonParser jp, DeserializationContext ctxt, Object instance) throws IOException {
        Object obj;
        Constructor constructor = this.constructor;
        if (jp.currentToken() == JsonToken.VALUE_NULL) {
            obj = this._valueDeserializer.getNullValue(ctxt);
        } else {
            TypeDeserializer typeDeserializer = this._valueTypeDeserializer;
            if (typeDeserializer != null) {
                obj = this._valueDeserializer.deserializeWithType(jp, ctxt, typeDeserializer);
            } else {
                try {
                    obj = constructor.newInstance(instance);
                } catch (Exception e) {
                    String message = MiscHelpers.concatFour("Failed to instantiate class ", constructor.getDeclaringClass().getName(), ", problem: ", e.getMessage());
                    // The root cause is wrapped only if neither helper rethrows it; the wrapper's
                    // message names the declaring class and the original message.
                    Throwable rootCause = ExceptionUtils.rootCause(e);
                    ExceptionUtils.throwIfError(rootCause);
                    ExceptionUtils.throwIfRuntimeException(rootCause);
                    throw new IllegalArgumentException(message, rootCause);
                }
                this._valueDeserializer.deserialize(jp, ctxt, obj);
            }
        }
        set(instance, obj);
    }

    @Override
    public final Object deserializeSetAndReturn(JsonParser jp, DeserializationContext ctxt, Object instance) throws IOException {
        // This path never calls the constructor: it takes the plain deserialize result and lets
        // the delegate store it.
        Object value = deserialize(jp, ctxt);
        return this.delegate.setAndReturn(instance, value);
    }
}
