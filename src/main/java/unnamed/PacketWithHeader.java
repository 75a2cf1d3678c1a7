/*
 * Serializes its base content, then stamps a header into it: zero at offset 16, then count and
 * offset from the CounterState.
 */
package unnamed;

public final class PacketWithHeader extends ByteEncodable {
    public final int flags;
    public final int size;

    public PacketWithHeader(final CounterState state) {
        super(state);
        flags = state.count;
        size = state.offset;
    }

    @Override
    public final byte[] serialize() {
        final byte[] arr = super.serialize();

        // The base array must be long enough to hold the int written at offset 24.
        ByteArrays.writeInt(0, 16, arr);
        ByteArrays.writeInt(flags, 20, arr);
        ByteArrays.writeInt(size, 24, arr);

        return arr;
    }
}
