package unnamed;

/**
 * The default clock: wall-clock milliseconds. The kind is kept only to tell instances apart in
 * the configuration that created them.
 */
public final class ClockSource implements TimeSource {
    public final int kind;

    public ClockSource() {
        this(0, (byte) 0);
    }

    public ClockSource(int kind, byte marker) {
        this.kind = kind;
    }

    @Override
    public long getTime() {
        return System.currentTimeMillis();
    }
}
