/*
 * Wraps a Jackson bean property so a null never replaces the current value. Plain writes of null
 * are dropped. During deserialization the current value is read first: when it is present the JSON
 * is merged into it with deserializeWith, otherwise a fresh value is deserialized. The setter runs
 * only for a non-null result that is a different object from the current one.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.deser.SettableBeanProperty;
import com.fasterxml.jackson.databind.introspect.AnnotatedMember;

import java.io.IOException;

public final class NullSafeReferenceProperty extends SettableBeanProperty.Delegating {
    /**
     * Accessor that reads the property's current value from the bean.
     */
    public final AnnotatedMember valueGetter;

    public NullSafeReferenceProperty(SettableBeanProperty delegate, AnnotatedMember annotatedMember) {
        super(delegate);
        this.valueGetter = annotatedMember;
    }

    @Override
    public final void set(Object instance, Object f) throws IOException {
        if (f != null) {
            this.delegate.set(instance, f);
        }
    }

    @Override
    public final Object setAndReturn(Object instance, Object f) throws IOException {
        // For null, the bean itself is returned and the delegate is not called.
        return f != null ? this.delegate.setAndReturn(instance, f) : instance;
    }

    @Override
    public final SettableBeanProperty withDelegate(SettableBeanProperty newDelegate) {
        // Unlike ConstructorProperty there is no identity check, so each call builds a new
        // wrapper.
        return new NullSafeReferenceProperty(newDelegate, this.valueGetter);
    }

    // Deserializes into the current value when there is one, otherwise creates a new value. A null
    // result leaves the property as it is, as set and deserializeSetAndReturn do.
    @Override
    public final void deserializeAndSet(JsonParser jp, DeserializationContext ctxt, Object instance) throws IOException {
        Object oldValue = this.valueGetter.getValue(instance);
        Object newValue;
        if (oldValue != null) {
            newValue = this.delegate.deserializeWith(jp, ctxt, oldValue);
        } else {
            SettableBeanProperty delegate = this.delegate;
            newValue = delegate.deserialize(jp, ctxt);
        }
        // A result identical to the current value was changed in place and is already in the bean,
        // so setting it again is skipped; a null result keeps the old value.
        if (newValue != oldValue && newValue != null) {
            this.delegate.set(instance, newValue);
        }
    }

    @Override
    public final Object deserializeSetAndReturn(JsonParser jp, DeserializationContext ctxt, Object instance) throws IOException {
        Object oldValue = this.valueGetter.getValue(instance);
        Object newValue;
        if (oldValue != null) {
            newValue = this.delegate.deserializeWith(jp, ctxt, oldValue);
        } else {
            SettableBeanProperty delegate = this.delegate;
            newValue = delegate.deserialize(jp, ctxt);
        }
        if (newValue == oldValue || newValue == null) {
            return instance;
        }
        return this.delegate.setAndReturn(instance, newValue);
    }
}
