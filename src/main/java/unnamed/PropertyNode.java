package unnamed;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * Type serializer that writes the type id as a property of the value's own object, under the
 * configured property name. Values that are not objects get a wrapper array instead.
 */
public class PropertyNode extends TypeInclusionWrapper {
    public final String propertyName;

    public PropertyNode(ObjectFactory factory, TypedProvider typeResolver, String propertyName) {
        super(factory, typeResolver, 1);
        this.propertyName = propertyName;
    }

    @Override
    public String nullValue() {
        return propertyName;
    }

    @Override
    public JsonTypeInfo.As getInclusion() {
        return JsonTypeInfo.As.PROPERTY;
    }

    @Override
    public TypeSerializer withKey(TypedProvider typeResolver) {
        return withSelfKey(typeResolver);
    }

    public TypeInclusionWrapper withValueKey(TypedProvider typeResolver) {
        return withSelfKey(typeResolver);
    }

    /** This serializer for the property; a copy is made only when the property differs. */
    public PropertyNode withSelfKey(TypedProvider typeResolver) {
        return this.typeResolver == typeResolver ? this : new PropertyNode(this.objectFactory, typeResolver, this.propertyName);
    }
}
