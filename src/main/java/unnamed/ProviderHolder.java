package unnamed;

public abstract class ProviderHolder {
    public static final BaseImplementation instance;

    static {
        BaseImplementation implementation = null;
        try {
            implementation = (BaseImplementation) ExtendedImplementation.class.newInstance();
        } catch (ClassCastException | InstantiationException | IllegalAccessException e) {
            // falls back to the base implementation below
        }
        // Never null: if ExtendedImplementation cannot be created or cast, a plain
        // BaseImplementation is used.
        instance = implementation == null ? new BaseImplementation() : implementation;
    }
}
