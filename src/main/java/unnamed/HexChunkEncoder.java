/*
 * Static hex encoding and decoding around one shared HexCodec. encode turns the first length bytes
 * into ASCII hex through a 72-byte scratch buffer, taking at most 36 input bytes per pass and
 * appending each pass to a byte stream. Both decode methods hand their work to the codec. Every
 * failure from either direction is rethrown as a HexException that keeps the original exception
 * and its message.
 */
package unnamed;

import java.io.ByteArrayOutputStream;

public abstract class HexChunkEncoder {
    public static final HexCodec codec = new HexCodec(2);

    public static byte[] encode(int length, byte[] bytes) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            HexCodec hexCodec = codec;
            hexCodec.getClass();
            // A negative length skips the loop and yields an empty array. A length beyond
            // bytes.length throws an index exception, which the catch wraps.
            if (length >= 0) {
                byte[] tmp = new byte[72];
                int ix = 0;
                while (length > 0) {
                    // Each input byte becomes two output bytes, so 36 bytes fill the 72-byte
                    // buffer exactly. For example, length 100 runs passes of 36, 36 and 28 bytes,
                    // writing 72, 72 and 56 bytes.
                    int l = Math.min(36, length);
                    int iMin = 0;
                    for (int i = ix; i < ix + l; i++) {
                        byte b = bytes[i];
                        int i2 = iMin + 1;
                        byte[] bArr = hexCodec.encodingTable;
                        // The high nibble is written first, so byte 0xAB writes table[10] and then
                        // table[11].
                        tmp[iMin] = bArr[(b & 255) >>> 4];
                        iMin += 2;
                        tmp[i2] = bArr[b & 15];
                    }
                    out.write(tmp, 0, iMin);
                    ix += l;
                    length -= l;
                }
            }
        } catch (Exception e) {
            throw new HexException("exception encoding Hex string: " + e.getMessage(), e, 4);
        }
        return out.toByteArray();
    }

    public static byte[] decodeHex(String hex) {
        try {
            return codec.decodeBytes(hex.length(), hex);
        } catch (Exception e) {
            throw new HexException("exception decoding Hex string: " + e.getMessage(), e, 2);
        }
    }

    public static byte[] decode(String id) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();

        try {
            codec.decodeTo(id, out);
            return out.toByteArray();
        } catch (Exception e) {
            throw new HexException("exception decoding Hex string: " + e.getMessage(), e, 2);
        }
    }
}
