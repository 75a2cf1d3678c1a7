/*
 * Object-id generator that uses an existing bean property as the id. idFor reads the value through
 * the property's getter method or, when there is none, through g0, and keyFor pairs that value
 * with this class and the scope. Two generators are compatible only when both are exactly this
 * class with the same scope and the identical property object.
 */
package unnamed;

import java.lang.reflect.Method;

public final class PropertyAccessor extends PropertyIdGenerator {
    public final BeanPropertyWriter property;

    public PropertyAccessor(Class clazz, BeanPropertyWriter property) {
        super(clazz);
        this.property = property;
    }

    @Override
    public final boolean isCompatible(IdGenerator objectIdValueProperty) {
        if (objectIdValueProperty.getClass() == PropertyAccessor.class) {
            PropertyAccessor other = (PropertyAccessor) objectIdValueProperty;
            return other.scope == scope && other.property == property;
        }
        return false;
    }

    @Override
    public final IdGenerator withScope(Class type) {
        // Returns this instance when the scope is unchanged, so no new generator is created.
        return type == scope ? this : new PropertyAccessor(type, property);
    }

    @Override
    public final Object idFor(Object bean) {
        Object readObject;
        BeanPropertyWriter propertyWriter = property;
        try {
            Method getter = propertyWriter.f0;
            if (getter == null) {
                readObject = propertyWriter.g0.get(bean);
            } else {
                readObject = getter.invoke(bean, new Object[0]);
            }
            return readObject;
        } catch (RuntimeException e2) {
            throw e2;
        } catch (Exception e3) {
            throw new IllegalStateException("Problem accessing property '" + propertyWriter.s._value + "': " + e3.getMessage(), e3);
        }
    }

    @Override
    public final GeneratorKey keyFor(Object id) {
        // A null id gets no key.
        if (id == null) {
            return null;
        }
        return new GeneratorKey(PropertyAccessor.class, scope, id);
    }

    @Override
    public final IdGenerator forSerialization() {
        return this;
    }
}
