package unnamed;

/**
 * The class that an unresolved class name stands for; it lives in the error module.
 */
public final class ErrorClass implements ClassifierDeclaration, ClassifierDescriptor {
    public final UnderlyingName name;

    public ErrorClass(UnderlyingName name) {
        Intrinsics.checkNotNullParameter(name, "name");
        this.name = name;
    }

    @Override
    public DescriptorNode getOriginal() {
        return this;
    }

    @Override
    public DescriptorNode getContainer() {
        return ErrorModule.INSTANCE;
    }

    @Override
    public String toString() {
        return this.name.asString();
    }
}
