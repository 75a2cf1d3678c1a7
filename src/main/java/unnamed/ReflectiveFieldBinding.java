/*
 * Reflective binding that fills a newly constructed object field by field. newInstance creates the
 * object, readField reads each value through the field's adapter and assigns it, and build returns
 * that same object unchanged.
 */
package unnamed;

import java.lang.reflect.Field;

public final class ReflectiveFieldBinding extends ReflectiveTypeAdapter {
    public final ObjectConstructor constructor;

    @Override
    public final Object build(Object object) {
        return object;
    }

    @Override
    public final void readField(Object object, JsonStreamReader reader, BoundFieldInfo info) throws IllegalAccessException {
        Field field = info.field;
        Object value = info.typeAdapter.read(reader);
        // A null value on a field marked to skip nulls leaves the field's current value in place.
        if (value == null && info.skipNullValue) {
            return;
        }
        // The value has already been consumed from the reader before a static final field is
        // rejected.
        if (info.isStaticFinal) {
            String description = ReflectionUtils.describeField(field, false);
            throw new AppException(StringConcatUtils.concat("Cannot set value of 'static final' ", description));
        }
        field.set(object, value);
    }

    @Override
    public final Object newInstance() {
        return this.constructor.construct();
    }

    public ReflectiveFieldBinding(ObjectConstructor callable2, FieldBindingContext context) {
        super(context);
        this.constructor = callable2;
    }
}
