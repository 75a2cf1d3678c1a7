package unnamed;

/**
 * The wait before another attempt to connect is over.
 */
public final class mk1 extends qk1 {
    public static final mk1 a = new mk1();

    private mk1() {
    }

    @Override
    public final String toString() {
        return "OnRetry";
    }
}
