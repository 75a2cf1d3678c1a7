/*
 * Holds a message schema, an info string and an object table, and decodes an int of flags from the
 * leading characters of the info string.
 */
package unnamed;

public final class EncodedMessageInfo {
    public final ProtoMessage schema;
    public final String info;
    public final Object[] objects;

    public EncodedMessageInfo(ProtoMessage schema, String info, Object[] objects) {
        this.schema = schema;
        this.info = info;
        this.objects = objects;
        int first = info.charAt(0);
        if (first < 55296) {
            this.flags = first;
            return;
        }
        // characters from 0xD800 up carry 13 bits each of the value
        int result = first & 8191;
        // Example: info starting with 0xE001 and then 0x0002 gives 1, then 1 | 2 << 13 = 16385; an
        // empty info, or one whose characters all reach 0xD800, throws
        // StringIndexOutOfBoundsException.
        int shift = 13;
        int index = 1;
        while (true) {
            int nextIndex = index + 1;
            int next = info.charAt(index);
            if (next < 55296) {
                result |= next << shift;
                this.flags = result;
                return;
            }
            result |= (next & 8191) << shift;
            shift += 13;
            index = nextIndex;
        }
    }

    public final int flags;
}
