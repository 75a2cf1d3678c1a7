package unnamed;

/**
 * The module that error declarations belong to. It holds nothing else.
 */
public final class ErrorModule implements ClassifierDescriptor {
    public static final ErrorModule INSTANCE = new ErrorModule();

    private ErrorModule() {
    }

    @Override
    public DescriptorNode getOriginal() {
        return this;
    }

    /**
     * A module is the top of the declaration tree.
     */
    @Override
    public DescriptorNode getContainer() {
        return null;
    }

    @Override
    public String toString() {
        return "<ERROR MODULE>";
    }
}
