package unnamed;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Converts bytes to lower-case hex characters and back. Decoding accepts either case.
 */
public class HexEncoder {
    public final byte[] encodingTable = {
        (byte) '0', (byte) '1', (byte) '2', (byte) '3', (byte) '4', (byte) '5', (byte) '6', (byte) '7',
        (byte) '8', (byte) '9', (byte) 'a', (byte) 'b', (byte) 'c', (byte) 'd', (byte) 'e', (byte) 'f'
    };

    /** Maps a character to its nibble value; -1 for anything that is not a hex digit. */
    public final byte[] decodingTable = new byte[128];

    public HexEncoder() {
        for (int i = 0; i < decodingTable.length; i++) {
            decodingTable[i] = (byte) 0xff;
        }
        for (int i = 0; i < encodingTable.length; i++) {
            decodingTable[encodingTable[i]] = (byte) i;
        }
        decodingTable['A'] = decodingTable['a'];
        decodingTable['B'] = decodingTable['b'];
        decodingTable['C'] = decodingTable['c'];
        decodingTable['D'] = decodingTable['d'];
        decodingTable['E'] = decodingTable['e'];
        decodingTable['F'] = decodingTable['f'];
    }

    private int nibble(char c) throws IOException {
        int v = c < 128 ? decodingTable[c] : -1;
        if (v < 0) {
            throw new IOException("invalid characters encountered in Hex string");
        }
        return v;
    }

    private static boolean ignore(char c) {
        return c == '\n' || c == '\r' || c == '\t' || c == ' ';
    }

    /**
     * Decodes the first {@code length} characters, which must be hex digits only and even in
     * number.
     */
    public byte[] decodeBytes(int length, String hex) throws IOException {
        if (length < 0 || length > hex.length()) {
            throw new IndexOutOfBoundsException("invalid offset and/or length specified");
        }
        if ((length & 1) != 0) {
            throw new IOException("a hexadecimal encoding must have an even number of characters");
        }
        byte[] result = new byte[length >>> 1];
        for (int i = 0, j = 0; i < length; i += 2) {
            result[j++] = (byte) ((nibble(hex.charAt(i)) << 4) | nibble(hex.charAt(i + 1)));
        }
        return result;
    }

    /**
     * Decodes hex text into {@code out}, skipping white space around and between the digit
     * pairs; returns the number of bytes written.
     */
    public int decodeTo(String data, OutputStream out) throws IOException {
        int end = data.length();
        while (end > 0 && ignore(data.charAt(end - 1))) {
            end--;
        }
        int length = 0;
        int i = 0;
        while (i < end) {
            while (i < end && ignore(data.charAt(i))) {
                i++;
            }
            if (i >= end) {
                break;
            }
            int high = nibble(data.charAt(i++));
            while (i < end && ignore(data.charAt(i))) {
                i++;
            }
            if (i >= end) {
                throw new IOException("invalid characters encountered in Hex string");
            }
            int low = nibble(data.charAt(i++));
            out.write((high << 4) | low);
            length++;
        }
        return length;
    }
}
