package unnamed;

public abstract class ComponentFactory {
    /**
     * Each call returns a new SuccessResult wrapping DefaultValue.INSTANCE.
     */
    public static SuccessResult create() {
        return new SuccessResult(DefaultValue.INSTANCE);
    }
}
