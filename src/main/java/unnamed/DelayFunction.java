package unnamed;

/**
 * Passes a value on after interval ms. It runs on the background scheduler, and a newer search
 * disposes the older one meanwhile, so only the last result of quick typing is shown.
 */
public final class DelayFunction implements ThrowingFunction<Object, Object> {
    public final int kind;
    public final long interval;

    public DelayFunction(int kind, long interval) {
        this.kind = kind;
        this.interval = interval;
    }

    @Override
    public Object apply(Object value) throws Exception {
        if (interval > 0) {
            Thread.sleep(interval);
        }
        return value;
    }
}
