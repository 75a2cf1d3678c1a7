/*
 * A type serializer node that reports EXISTING_PROPERTY inclusion and otherwise inherits its
 * behaviour from PropertyNode. Its three with-methods share one rule. When typeResolver is the
 * same object as the given provider they return this node. Otherwise they return a new node built
 * from the same factory and property name with the new provider.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonTypeInfo;

/**
 * Type node whose id lives in a property that already exists, as reported by getInclusion.
 */
public final class ExistingPropertyNode extends PropertyNode {
    public ExistingPropertyNode(ObjectFactory factory, TypedProvider typedProvider, String propertyName) {
        super(factory, typedProvider, propertyName);
    }

    @Override
    public final JsonTypeInfo.As getInclusion() {
        return JsonTypeInfo.As.EXISTING_PROPERTY;
    }

    @Override
    public final TypeSerializer withKey(TypedProvider typedProvider) {
        // This is a reference comparison, not equals, so an equal but distinct provider still
        // yields a new node.
        return this.typeResolver == typedProvider ? this : new ExistingPropertyNode(this.objectFactory, typedProvider, this.propertyName);
    }

    @Override
    public final TypeInclusionWrapper withValueKey(TypedProvider typedProvider) {
        return this.typeResolver == typedProvider ? this : new ExistingPropertyNode(this.objectFactory, typedProvider, this.propertyName);
    }

    @Override
    public final PropertyNode withSelfKey(TypedProvider typedProvider) {
        return this.typeResolver == typedProvider ? this : new ExistingPropertyNode(this.objectFactory, typedProvider, this.propertyName);
    }
}
