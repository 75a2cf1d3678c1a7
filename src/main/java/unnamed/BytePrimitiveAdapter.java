package unnamed;

/**
 * A Byte. Values from -128 to 255 are accepted, so unsigned values wrap as a cast would.
 */
public final class BytePrimitiveAdapter extends NarrowIntAdapter {
    public BytePrimitiveAdapter() {
        super(-128, 255, "byte");
    }

    @Override
    protected Number narrow(int value) {
        return (byte) value;
    }
}
