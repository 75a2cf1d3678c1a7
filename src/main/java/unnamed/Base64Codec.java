/*
 * Converts between base-64 text and bytes using the lookup tables in Base64Tables. decode turns
 * the string into UTF-8 bytes and maps each byte to a 6-bit symbol. A small state machine collects
 * those symbols into 24-bit groups and handles padding and skippable characters. encode packs
 * every three input bytes into four table symbols and pads a trailing one- or two-byte remainder
 * with '='. The methods share only the static charset constant.
 */
package unnamed;

import java.nio.charset.Charset;

public abstract class Base64Codec {
    public static final Charset UTF8_CHARSET = Charset.forName("UTF-8");

    /**
     * Decodes a base-64 string.
     *
     * @param input the base-64 text to be decoded
     * @return the output of the decoding, as a byte array
     * @throws IllegalArgumentException if input is not a properly formatted
     *                                  base-64 string
     */
    public static byte[] decode(String input) {
        byte[] bytes = input.getBytes(UTF8_CHARSET);
        int byteslen = bytes.length;
        // The buffer is sized for the case where every input byte is a data symbol, and it is
        // trimmed at the end. For example, "QUJD" has 4 bytes, which gives room for 3, while 2
        // leftover symbols need 1 byte and 3 leftover symbols need 2 bytes, which 2*3/4 and 3*3/4
        // also give.
        byte[] decoding = new byte[byteslen * 3 / 4];
        final int[] conversion = Base64Tables.DECODE;
        int b1b2b3b4 = 0;
        // state counts the symbols held in the current group, from 0 to 3. State 4 means one '='
        // followed two symbols and a second '=' is required. State 5 means padding is complete, so
        // only skippable characters may follow.
        int state = 0;
        int i = 0;
        int decodingIndex = 0;
        while (i < byteslen) {
            // Fast path: four valid symbols at once while no partial group is pending.
            if (state == 0 && i + 4 <= byteslen) {
                // A negative table entry keeps the sign bit set after the left shift and the OR,
                // so the sum is non-negative only when all four symbols are data symbols.
                // Otherwise i is not advanced and the same bytes go through the slow path one at a
                // time.
                b1b2b3b4 = ((conversion[bytes[i] & 0xFF] << 18) |
                        (conversion[bytes[i + 1] & 0xFF] << 12) |
                        (conversion[bytes[i + 2] & 0xFF] << 6) |
                        (conversion[bytes[i + 3] & 0xFF]));
                if (b1b2b3b4 >= 0) {
                    // The 24 bits split into three bytes: bits 16-23, 8-15 and 0-7; the (byte)
                    // cast drops everything above the low 8 bits.
                    decoding[decodingIndex + 2] = (byte) b1b2b3b4;
                    decoding[decodingIndex + 1] = (byte) (b1b2b3b4 >> 8);
                    decoding[decodingIndex] = (byte) (b1b2b3b4 >> 16);
                    i += 4;
                    decodingIndex += 3;
                    continue;
                }
            }
            // -1 marks skippable characters, -2 marks padding.
            int symbol = conversion[bytes[i++] & 0xFF];
            switch (state) {
                case 0:
                    if (symbol >= 0) {
                        b1b2b3b4 = symbol;
                        ++state;
                        break;
                    } else if (symbol != -1) {
                        throw new IllegalArgumentException("bad base-64");
                    }
                    break;
                case 1:
                    if (symbol < 0) {
                        if (symbol != -1) {
                            throw new IllegalArgumentException("bad base-64");
                        }
                        break;
                    }
                    b1b2b3b4 = (b1b2b3b4 << 6) | symbol;
                    ++state;
                    break;
                case 2:
                    if (symbol < 0) {
                        if (symbol == -2) {
                            // Two symbols give 12 bits, and the top 8 of them form the one output
                            // byte. For example, two symbols of value 16 give 16<<6|16 = 1040, and
                            // 1040>>4 = 65.
                            decoding[decodingIndex++] = (byte) (b1b2b3b4 >> 4);
                            state = 4;
                        } else if (symbol != -1) {
                            throw new IllegalArgumentException("bad base-64");
                        }
                        break;
                    }
                    b1b2b3b4 = (b1b2b3b4 << 6) | symbol;
                    ++state;
                    break;
                case 3:
                    if (symbol >= 0) {
                        b1b2b3b4 = (b1b2b3b4 << 6) | symbol;
                        decoding[decodingIndex + 2] = (byte) b1b2b3b4;
                        decoding[decodingIndex + 1] = (byte) (b1b2b3b4 >> 8);
                        decoding[decodingIndex] = (byte) (b1b2b3b4 >> 16);
                        decodingIndex += 3;
                        state = 0;
                    } else if (symbol == -2) {
                        // Three symbols give 18 bits: >>10 gives the first byte and >>2 gives the
                        // second, and the low 2 bits are dropped.
                        decoding[decodingIndex + 1] = (byte) (b1b2b3b4 >> 2);
                        decoding[decodingIndex] = (byte) (b1b2b3b4 >> 10);
                        decodingIndex += 2;
                        state = 5;
                    } else if (symbol != -1) {
                        throw new IllegalArgumentException("bad base-64");
                    }
                    break;
                case 4:
                    if (symbol == -2) {
                        ++state;
                    } else if (symbol != -1) {
                        throw new IllegalArgumentException("bad base-64");
                    }
                    break;
                case 5:
                    if (symbol != -1) {
                        throw new IllegalArgumentException("bad base-64");
                    }
                    break;
            }
        }
        // At end of input, state 1 is rejected because one symbol gives only 6 bits. State 4 is
        // rejected because the second '=' is missing. States 2 and 3 accept unpadded input and
        // flush 1 or 2 bytes, and states 0 and 5 need nothing more.
        switch (state) {
            case 1:
                throw new IllegalArgumentException("bad base-64");
            case 2:
                decoding[decodingIndex++] = (byte) (b1b2b3b4 >> 4);
                break;
            case 3:
                decoding[decodingIndex++] = (byte) (b1b2b3b4 >> 10);
                decoding[decodingIndex++] = (byte) (b1b2b3b4 >> 2);
                break;
            case 4:
                throw new IllegalArgumentException("bad base-64");
        }
        // The buffer is returned as is only when it was filled exactly; otherwise a copy of the
        // decoded prefix is returned.
        if (decodingIndex == decoding.length) {
            return decoding;
        } else {
            byte[] temp = new byte[decodingIndex];
            System.arraycopy(decoding, 0, temp, 0, decodingIndex);
            return temp;
        }
    }

    /**
     * Encodes the given bytes as padded base-64.
     */
    public static byte[] encode(byte[] input) {
        int inputLength = input.length;
        final byte[] table = Base64Tables.ENCODE;
        // Four symbols are written per full group, plus four for any remainder. For example, 5
        // input bytes give 4 + 4 = 8 output bytes.
        byte[] returnValue =
                new byte[((inputLength / 3) * 4) + ((inputLength % 3 > 0) ? 4 : 0)];
        int index = 0;
        // The loop condition index < inputLength - 2 keeps running only while at least three bytes
        // remain.
        int iterations = inputLength - 2;
        int additional = -1;
        int outputIndex = 0;
        while (index < iterations) {
            int bits = ((input[index++] & 0xFF) << 16) |
                    ((input[index++] & 0xFF) << 8) |
                    (input[index++] & 0xFF);
            returnValue[outputIndex++] = table[(bits >> 18) & 0x3F];
            returnValue[outputIndex++] = table[(bits >> 12) & 0x3F];
            returnValue[outputIndex++] = table[(bits >> 6) & 0x3F];
            returnValue[outputIndex++] = table[bits & 0x3F];
            if (--additional == 0) {
                returnValue[outputIndex++] = '\n';
                additional = 19;
            }
        }
        // One leftover byte is shifted left 4 into 12 bits, which gives two symbols followed by
        // "==". For byte 0x41, the bits are 0x410, so the table indices are 0x410>>6 = 16 and
        // 0x410&0x3F = 16.
        if (index == inputLength - 1) {
            int bits = (input[index] & 0xFF) << 4;
            returnValue[outputIndex++] = table[(bits >> 6) & 0x3F];
            returnValue[outputIndex++] = table[bits & 0x3F];
            returnValue[outputIndex++] = '=';
            returnValue[outputIndex] = '=';
        } else if (index == inputLength - 2) {
            // Two leftover bytes are shifted into 18 bits, which gives three symbols followed by
            // one '='.
            int bits = ((input[index++] & 0xFF) << 10) | ((input[index] & 0xFF) << 2);
            returnValue[outputIndex++] = table[(bits >> 12) & 0x3F];
            returnValue[outputIndex++] = table[(bits >> 6) & 0x3F];
            returnValue[outputIndex++] = table[bits & 0x3F];
            returnValue[outputIndex] = '=';
        }
        return returnValue;
    }
}
