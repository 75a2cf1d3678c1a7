package unnamed;

/**
 * The property that an unresolved property reference stands for; it lives in the error class.
 */
public final class ErrorPlaceholder implements ClassifierDescriptor {
    @Override
    public DescriptorNode getOriginal() {
        return this;
    }

    @Override
    public DescriptorNode getContainer() {
        return ErrorTypes.ERROR_TYPE;
    }

    @Override
    public String toString() {
        return "<ERROR PROPERTY>";
    }
}
