package unnamed;

/**
 * The context one class read from Kotlin metadata is built in.
 */
public final class w41 {
    public final u41 a;

    public w41(u41 components) {
        this.a = components;
    }
}
