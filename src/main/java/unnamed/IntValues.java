package unnamed;

/**
 * Boxing of ints through the shared cache, so small values reuse one Integer each.
 */
public final class IntValues {
    private IntValues() {
    }

    public static Integer box(int value) {
        return Integer.valueOf(value);
    }
}
