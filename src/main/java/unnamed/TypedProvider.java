package unnamed;

public interface TypedProvider extends Accessor {

    FormatOverrides EMPTY = new FormatOverrides();
    /**
     * Evaluated when the interface is initialized, which runs initialize() and so loads
     * ContextMode.
     */
    boolean INITIALIZED = initialize();

    JavaType2 getType();

    Cache getCache();

    Factory getFactory();

    AnnotatedMember getRegistry();

    FormatOverrides lookupField(Resolver type, Class rawType);

    ContextMode lookupMethod(Resolver type, Class rawType);

    // Forces ContextMode to be loaded when this interface is initialized.
    public static boolean initialize() {
        ContextMode cm = ContextMode.DEFAULT;
        return true;
    }
}
