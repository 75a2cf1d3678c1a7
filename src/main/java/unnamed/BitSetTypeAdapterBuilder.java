/*
 * Converts a BitSet to and from a JSON array, position by position: read sets bit i when the i-th
 * entry is true, and write emits one 0 or 1 for each bit below length().
 */
package unnamed;

import java.util.BitSet;

/**
 * A BitSet as an array of 0 and 1 entries, one per bit from bit 0 up. Reading also takes true and
 * false, and numbers or strings holding 0 or 1.
 */
public final class BitSetTypeAdapterBuilder extends TypeAdapter {
    @Override
    public Object read(JsonStreamReader in) {
        BitSet bitset = new BitSet();
        in.beginArray();
        int i = 0;
        // i advances for every element, zeros included, so [0,1,1] sets bits 1 and 2.
        for (int token = in.peek(); token != JsonStreamReader.END_ARRAY; token = in.peek()) {
            boolean set;
            if (token == JsonStreamReader.NUMBER || token == JsonStreamReader.STRING) {
                int value = in.nextInt();
                if (value == 0) {
                    set = false;
                } else if (value == 1) {
                    set = true;
                } else {
                    // Any integer other than 0 or 1, such as 2, is rejected rather than taken as
                    // set.
                    throw new JsonShapeException("Invalid bitset value " + value + ", expected 0 or 1; at path " + in.getPath());
                }
            } else if (token == JsonStreamReader.BOOLEAN) {
                set = in.nextBoolean();
            } else {
                // Nulls, objects and nested arrays are rejected with the token's name and path.
                throw new JsonShapeException("Invalid bitset value type: " + JsonStreamReader.tokenName(token) + "; at path " + in.getPath());
            }
            if (set) {
                bitset.set(i);
            }
            i++;
        }
        in.endArray();
        return bitset;
    }

    @Override
    public void write(JsonStreamWriter out, Object value) {
        BitSet src = (BitSet) value;
        out.beginArray();
        // length() is one past the highest set bit, so trailing clear bits are not written and an
        // empty BitSet gives [].
        for (int i = 0, length = src.length(); i < length; i++) {
            out.value(src.get(i) ? 1L : 0L);
        }
        out.endArray();
    }
}
