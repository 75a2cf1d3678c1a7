package unnamed;

/**
 * The lifecycle ended: it will give no more states.
 */
public final class kk1 extends qk1 {
    public static final kk1 a = new kk1();

    private kk1() {
    }

    @Override
    public final String toString() {
        return "OnLifecycle.Terminate";
    }
}
