package unnamed;

/**
 * A Short. Values from -32768 to 65535 are accepted, so unsigned values wrap as a cast would.
 */
public final class ShortPrimitiveAdapter extends NarrowIntAdapter {
    public ShortPrimitiveAdapter() {
        super(-32768, 65535, "short");
    }

    @Override
    protected Number narrow(int value) {
        return (short) value;
    }
}
