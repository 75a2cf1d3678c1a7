package unnamed;

/**
 * A property built from metadata: the variable it declares and, once set, the getter it was
 * written with.
 */
public final class PropertyDescriptorImpl implements PropertyDescriptor {
    public final PropertyDeclaration correspondingProperty;
    /** Null until set, and for good when the property has the default getter. */
    public GetterDescriptor getter;

    public PropertyDescriptorImpl(PropertyDeclaration correspondingProperty) {
        Intrinsics.checkNotNullParameter(correspondingProperty, "correspondingProperty");
        this.correspondingProperty = correspondingProperty;
    }

    public PropertyDeclaration getCorrespondingProperty() {
        return this.correspondingProperty;
    }

    @Override
    public UnderlyingName getName() {
        return this.correspondingProperty.getName();
    }

    @Override
    public GetterDescriptor getGetter() {
        return this.getter;
    }

    @Override
    public DescriptorNode getOriginal() {
        return this;
    }

    @Override
    public String toString() {
        return "val " + getName().asString();
    }
}
