package unnamed;

/**
 * The one factory the registry code uses to get Kotlin class handles.
 */
public final class Reflection {
    public static final ReflectionFactory factory = new ReflectionFactory();

    private Reflection() {
    }
}
