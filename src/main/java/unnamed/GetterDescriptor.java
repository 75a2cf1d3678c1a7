package unnamed;

/**
 * The getter of a property. A default getter is the one the compiler makes when the source
 * declares none: it just returns the property's value.
 */
public final class GetterDescriptor {
    public final PropertyDescriptor correspondingProperty;
    public final ItemCollection annotations;
    public final boolean isDefault;

    public GetterDescriptor(PropertyDescriptor correspondingProperty, ItemCollection annotations, boolean isDefault) {
        Intrinsics.checkNotNullParameter(correspondingProperty, "correspondingProperty");
        Intrinsics.checkNotNullParameter(annotations, "annotations");
        this.correspondingProperty = correspondingProperty;
        this.annotations = annotations;
        this.isDefault = isDefault;
    }

    @Override
    public String toString() {
        return "<get-" + this.correspondingProperty.getName().asString() + ">";
    }
}
