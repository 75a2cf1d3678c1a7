/*
 * Wraps a byte array and a cursor used either to read a PSBT, through readUnsignedByte, readBytes,
 * readCompactSize, readVarInt and readKeyValuePairs, or to write a float or double as ASCII
 * decimal. Writing starts at writeFloatBits or writeDoubleBits, which pick the shortest digit
 * string and pass it to writeFloatValue or writeDoubleValue for formatting through writeDigit,
 * writeDigits and the trims. kind affects only the buffer size, the starting position and, for
 * kind 0, bounds checks on reads.
 */
package unnamed;

import java.util.ArrayList;

// Reads PSBT fields and writes the shortest decimal text of float and double values.
public final class PsbtBuffer {
    public final int kind;
    public final byte[] buffer;
    /**
     * Reads leave position on the next unread byte; writes pre-increment it, so it sits on the
     * last byte written and a writer made by the one-argument constructor puts its first character
     * at index 1.
     */
    public int position;

    public PsbtBuffer(int kind) {
        this.kind = kind;
        switch (kind) {
            case 4:
                this.buffer = new byte[15];
                return;
            default:
                this.buffer = new byte[24];
                return;
        }
    }

    /**
     * Uses the caller's array as given; kind 5 starts at index 0 and any other kind at index 5.
     */
    public PsbtBuffer(int kind, byte[] buffer) {
        this.kind = kind;
        switch (kind) {
            case 5:
                this.buffer = buffer;
                return;
            default:
                this.buffer = buffer;
                position = 5;
        }
    }

    public PsbtBuffer(int position, int kind, byte[] buffer) {
        this.kind = kind;
        this.position = position;
        this.buffer = buffer;
    }

    public void writeByte(int value) {
        switch (kind) {
            case 3:
                buffer[++position] = (byte) value;
                break;
            default:
                buffer[++position] = (byte) value;
                break;
        }
    }

    /**
     * Adding 48 turns a digit 0 to 9 into its ASCII character, e.g. 7 is stored as '7'.
     */
    public void writeDigit(int digit) {
        switch (kind) {
            case 3:
                buffer[++position] = (byte) (digit + 48);
                break;
            default:
                buffer[++position] = (byte) (digit + 48);
                break;
        }
    }

    // Writes the eight decimal digits of a value below 100000000.
    public void writeDigits(int remainder) {
        switch (kind) {
            case 3: {
                int n = 8;
                // The value becomes a fixed-point number whose low 28 bits are a fraction; each of
                // the eight steps multiplies by ten, takes bits 28 and up as the next digit and
                // keeps the low 28 bits, so leading zeros are written too, e.g. 42 gives 00000042.
                long product = (long) (remainder + 1) << 28;
                long scaled = DecimalMath.multiplyHigh(product, 193428131138340668L) >>> 20;
                remainder = (int) scaled - 1;
                while (n-- > 0) {
                    remainder *= 10;
                    writeDigit(remainder >>> 28);
                    remainder &= 268435455;
                }
                break;
            }
            default: {
                int n = 8;
                long product = (long) (remainder + 1) << 28;
                long scaled = DecimalMath.multiplyHigh(product, 193428131138340668L) >>> 20;
                remainder = (int) scaled - 1;
                while (n-- > 0) {
                    remainder *= 10;
                    writeDigit(remainder >>> 28);
                    remainder &= 268435455;
                }
                break;
            }
        }
    }

    // Drops trailing '0' characters, keeping one digit after a '.'.
    public void trimTrailingZeros() {
        while (buffer[position] == 48) {
            --position;
        }
        // Stopping on the '.' steps forward again so one '0' stays after it, e.g. 12.000 becomes
        // 12.0 while 12.500 becomes 12.5.
        if (buffer[position] == 46) {
            ++position;
        }
    }

    /**
     * The double path calls this for its last eight digits; a zero remainder would only write
     * zeros that the trim removes, so they are skipped.
     */
    public void trimTrailingZeros(int remainder) {
        if (remainder != 0) {
            writeDigits(remainder);
        }
        trimTrailingZeros();
    }

    /**
     * Masking with 255 returns bytes 0x80 to 0xFF as 128 to 255; kinds other than 0 fail past the
     * end with ArrayIndexOutOfBoundsException instead of the PSBT message.
     */
    public int readUnsignedByte() {
        byte value;
        switch (kind) {
            case 0:
                if (position >= this.buffer.length) {
                    throw new IllegalArgumentException("PSBT is truncated");
                }
                value = buffer[position++];
                break;
            default:
                value = this.buffer[position++];
                break;
        }
        return value & 255;
    }

    public byte[] readBytes(int n) {
        switch (kind) {
            case 0: {
                // Rejects a negative length or one longer than what remains, e.g. 10 bytes asked
                // with 4 left; position moves only after the copy succeeds.
                if (n < 0 || n > this.buffer.length - position) {
                    throw new IllegalArgumentException("PSBT field is truncated");
                }
                byte[] bytes = new byte[n];
                System.arraycopy(buffer, position, bytes, 0, n);
                position += n;
                return bytes;
            }
            default: {
                byte[] bytes = new byte[n];
                System.arraycopy(this.buffer, position, bytes, 0, n);
                position += n;
                return bytes;
            }
        }
    }

    /**
     * Reads one PSBT map as records of key length, key, value length and value until a key length
     * of 0, the map separator, which is consumed; a map holding only the separator gives an empty
     * list.
     */
    public ArrayList readKeyValuePairs() {
        ArrayList list = new ArrayList();
        while (true) {
            int keyLength;
            if ((keyLength = this.readCompactSize()) == 0) break;
            byte[] key = this.readBytes(keyLength);
            int valueLength = this.readCompactSize();
            byte[] value = this.readBytes(valueLength);
            list.add(new ByteDataHolder(key, value));
        }
        return list;
    }

    // Reads a little-endian base-128 integer.
    public int readVarInt() {
        int result = 0;
        int shift = 0;
        while (true) {
            int value = readUnsignedByte();
            // Each byte adds its low seven bits at the next shift and a clear top bit ends the
            // number, e.g. bytes 0xAC 0x02 give 44 + 2 × 128 = 300.
            result |= (value & 127) << shift;
            if ((value & 128) == 0) {
                return result;
            }
            shift += 7;
        }
    }

    /**
     * Bitcoin CompactSize: a first byte below 253 is the value itself, while 253, 254 and 255
     * announce a 2-, 4- or 8-byte little-endian value.
     */
    public int readCompactSize() {
        int first = readUnsignedByte();
        if (first < 253) {
            return first;
        }
        if (first == 253) {
            // Java evaluates the left read first, so the first byte is the low one, e.g. FD 34 12
            // gives 0x1234 = 4660.
            return readUnsignedByte() | readUnsignedByte() << 8;
        }
        if (first == 254) {
            long value = 0L;
            value |= (long) readUnsignedByte();
            value |= (long) readUnsignedByte() << 8;
            value |= (long) readUnsignedByte() << 16;
            value |= (long) readUnsignedByte() << 24;
            // Lengths are returned as int, so anything above Integer.MAX_VALUE throws instead of
            // wrapping; in the 8-byte form a set top bit makes the value negative and is rejected
            // too.
            if (value < 0L || value > Integer.MAX_VALUE) {
                throw new IllegalArgumentException("PSBT field is too large");
            }
            return (int) value;
        }
        long value2 = 0L;
        for (int i = 0; i < 8; ++i) {
            value2 |= (long) readUnsignedByte() << i * 8;
        }
        if (value2 < 0L || value2 > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("PSBT field is too large");
        }
        return (int) value2;
    }

    // High part of factor * scaled, rounded to odd.
    public static int roundToOddFloat(long factor, long scaled) {
        long product = DecimalMath.multiplyHigh(factor, scaled);
        // Adding 4294967295 to the low 32 bits carries into bit 32 exactly when any of them is
        // set, and that bit is ORed into the product shifted right by 31, so the result's lowest
        // bit is set whenever any of those low bits was.
        return (int) ((product & 0xffffffffL) + 4294967295L >>> 32 | product >>> 31);
    }

    // High part of the 128-bit factor times scaled, rounded to odd.
    public static long roundToOddDouble(long factorHigh, long factorLow, long scaled) {
        long lowProduct = DecimalMath.multiplyHigh(factorLow, scaled);
        long highProduct = DecimalMath.multiplyHigh(factorHigh, scaled);
        // middle is the halved low 64 bits of factorHigh times scaled plus lowProduct; its bit 63
        // carries into highProduct and its other 63 bits fold into the lowest bit as in
        // roundToOddFloat, with Long.MAX_VALUE doing the carry.
        long middle = (factorHigh * scaled >>> 1) + lowProduct;
        return highProduct + (middle >>> 63) | (middle & 0x7fffffffffffffffL) + Long.MAX_VALUE >>> 63;
    }

    public void writeFloatValue(int value, int exponent) {
        // The bit-length estimate is raised by one when value reaches powers[length], so length
        // ends as value's digit count.
        int length = (int) ((32 - Integer.numberOfLeadingZeros(value)) * 661971961083L >> 41);
        long wide = value;
        long[] powers = DecimalMath.powersOfTen;
        if (wide >= powers[length]) {
            length++;
        }
        // scaled left-aligns value to nine digits, leading being the first and rest the other
        // eight, e.g. value 15 with exponent -1 gives scaled 150000000, leading 1, rest 50000000,
        // pointPosition 1 and output 1.5.
        int scaled = (int) (wide * powers[9 - length]);
        int pointPosition = exponent + length;
        int leading = (int) (scaled * 1441151881L >>> 57);
        int rest = scaled - 100000000 * leading;
        int index = 1;
        // plain notation with the point inside the digits
        if (pointPosition > 0 && pointPosition <= 7) {
            writeDigit(leading);
            // Same digit loop as writeDigits, split so the '.' lands after pointPosition digits,
            // e.g. value 15 with exponent 5 gives 1500000.0.
            int remainder = (int) (DecimalMath.multiplyHigh((long) (rest + 1) << 28, 193428131138340668L) >>> 20) - 1;
            for (; index < pointPosition; index++) {
                int product = remainder * 10;
                writeDigit(product >>> 28);
                remainder = product & 268435455;
            }
            writeByte(46);
            for (; index <= 8; index++) {
                int product = remainder * 10;
                writeDigit(product >>> 28);
                remainder = product & 268435455;
            }
            trimTrailingZeros();
            return;
        }
        // plain notation with zeros after the point
        if (-3 < pointPosition && pointPosition <= 0) {
            writeDigit(0);
            writeByte(46);
            // Writes one zero per step below 0, e.g. value 15 with exponent -4 gives pointPosition
            // -2 and 0.0015.
            for (; pointPosition < 0; pointPosition++) {
                writeDigit(0);
            }
            writeDigit(leading);
            writeDigits(rest);
            trimTrailingZeros();
            return;
        }
        // scientific notation
        writeDigit(leading);
        writeByte(46);
        writeDigits(rest);
        trimTrailingZeros();
        // E.g. value 15 with exponent 6 gives pointPosition 8 and 1.5E7; a negative power gets a
        // '-' after the 'E'.
        int power = pointPosition - 1;
        writeByte(69);
        if (power < 0) {
            writeByte(45);
            power = -power;
        }
        if (power < 10) {
            writeDigit(power);
            return;
        }
        int tens = power * 103 >>> 10;
        writeDigit(tens);
        writeDigit(power - tens * 10);
    }

    public void writeDoubleValue(int exponent, long value) {
        int length = (int) ((64 - Long.numberOfLeadingZeros(value)) * 661971961083L >> 41);
        long[] powers = DecimalMath.powersOfTen;
        if (value >= powers[length]) {
            length++;
        }
        // Left-aligns value to 17 digits: high holds the first nine and low the last eight, split
        // again into leading and middle, e.g. value 125 with exponent -2 gives leading 1, middle
        // 25000000, low 0 and output 1.25.
        long scaled = value * powers[17 - length];
        int pointPosition = exponent + length;
        long high = DecimalMath.multiplyHigh(scaled, 193428131138340668L) >>> 20;
        int low = (int) (scaled - 100000000L * high);
        int leading = (int) (1441151881L * high >>> 57);
        int middle = (int) (high - 100000000 * leading);
        int index = 1;
        // plain notation with the point inside the digits
        if (pointPosition > 0 && pointPosition <= 7) {
            writeDigit(leading);
            int remainder = (int) (DecimalMath.multiplyHigh((long) (middle + 1) << 28, 193428131138340668L) >>> 20) - 1;
            for (; index < pointPosition; index++) {
                int product = remainder * 10;
                writeDigit(product >>> 28);
                remainder = product & 268435455;
            }
            writeByte(46);
            for (; index <= 8; index++) {
                int product = remainder * 10;
                writeDigit(product >>> 28);
                remainder = product & 268435455;
            }
            trimTrailingZeros(low);
            return;
        }
        // plain notation with zeros after the point
        if (-3 < pointPosition && pointPosition <= 0) {
            writeDigit(0);
            writeByte(46);
            for (; pointPosition < 0; pointPosition++) {
                writeDigit(0);
            }
            writeDigit(leading);
            writeDigits(middle);
            trimTrailingZeros(low);
            return;
        }
        // scientific notation
        writeDigit(leading);
        writeByte(46);
        writeDigits(middle);
        trimTrailingZeros(low);
        int power = pointPosition - 1;
        writeByte(69);
        if (power < 0) {
            writeByte(45);
            power = -power;
        }
        if (power < 10) {
            writeDigit(power);
            return;
        }
        // Doubles may need three exponent digits, e.g. power 308 writes 3, then 0 and 8.
        if (power >= 100) {
            int hundreds = power * 1311 >>> 17;
            writeDigit(hundreds);
            power -= hundreds * 100;
        }
        int tens = power * 103 >>> 10;
        writeDigit(tens);
        writeDigit(power - tens * 10);
    }

    public void writeFloatBits(int binaryExponent, int significand, int exponentAdjustment) {
        int oddBit = significand & 1;
        // center, lower and upper are the significand and the halfway points to its neighbours,
        // all times four so half and quarter steps stay whole numbers.
        long center = significand << 2;
        long upper = center + 2L;
        long lower;
        long scaledExponent;
        // the lower neighbour is closer only for the smallest normal significand
        if (((significand != 8388608 ? 1 : 0) | (binaryExponent == -149 ? 1 : 0)) != 0) {
            lower = center - 2L;
            scaledExponent = binaryExponent * 661971961083L;
        } else {
            lower = center - 1L;
            scaledExponent = binaryExponent * 661971961083L + -274743187321L;
        }
        int decimalExponent = (int) (scaledExponent >> 41);
        int shift = (int) (-decimalExponent * 913124641741L >> 38) + binaryExponent + 33;
        // The table holds two longs per decimal exponent from -324 up; the float path uses only
        // the first word plus one.
        long factor = DecimalMath.scaleTable[decimalExponent + 324 << 1] + 1L;
        int value = roundToOddFloat(factor, center << shift);
        int lowerValue = roundToOddFloat(factor, lower << shift);
        int upperValue = roundToOddFloat(factor, upper << shift);
        // After scaling the three values are in quarter units, so value >> 2 is the truncated
        // digit string.
        int digits = value >> 2;
        if (digits >= 100) {
            // First tries one digit fewer: shorter is digits rounded down to a multiple of ten and
            // shorterUp the next one, printed when exactly one of them lies inside the rounding
            // interval.
            int shorter = (int) (digits * 1717986919L >>> 34) * 10;
            int shorterUp = shorter + 10;
            // Adding oddBit makes the bounds exclusive for an odd significand, since exact halfway
            // points round to the even neighbour.
            boolean lowerInside = lowerValue + oddBit <= shorter << 2;
            boolean upperInside = (shorterUp << 2) + oddBit <= upperValue;
            if (lowerInside != upperInside) {
                writeFloatValue(lowerInside ? shorter : shorterUp, decimalExponent);
                return;
            }
        }
        int next = digits + 1;
        boolean lowerInside = lowerValue + oddBit <= digits << 2;
        boolean upperInside = (next << 2) + oddBit <= upperValue;
        if (lowerInside != upperInside) {
            writeFloatValue(lowerInside ? digits : next, decimalExponent + exponentAdjustment);
            return;
        }
        // When both or neither candidate fits, difference compares value with their midpoint and
        // ties go to the even string, e.g. digits 12 with value 50 gives 0 and keeps 12.
        int difference = value - (digits + next << 1);
        writeFloatValue(difference >= 0 && (difference != 0 || (digits & 1) != 0) ? next : digits, decimalExponent + exponentAdjustment);
    }

    public void writeDoubleBits(int binaryExponent, int exponentAdjustment, long significand) {
        int oddBit = (int) significand & 1;
        long center = significand << 2;
        long upper = center + 2L;
        long lower;
        long scaledExponent;
        // the lower neighbour is closer only for the smallest normal significand
        if (((significand != 4503599627370496L ? 1 : 0) | (binaryExponent == -1074 ? 1 : 0)) != 0) {
            lower = center - 2L;
            scaledExponent = binaryExponent * 661971961083L;
        } else {
            lower = center - 1L;
            scaledExponent = binaryExponent * 661971961083L + -274743187321L;
        }
        int decimalExponent = (int) (scaledExponent >> 41);
        // Same search as writeFloatBits, with 64-bit digit strings and both table words used as
        // one 128-bit factor.
        int shift = (int) (-decimalExponent * 913124641741L >> 38) + binaryExponent + 2;
        long[] table = DecimalMath.scaleTable;
        int index = decimalExponent + 324 << 1;
        long factorHigh = table[index];
        long factorLow = table[index | 1];
        long value = roundToOddDouble(factorHigh, factorLow, center << shift);
        long lowerValue = roundToOddDouble(factorHigh, factorLow, lower << shift);
        long upperValue = roundToOddDouble(factorHigh, factorLow, upper << shift);
        long digits = value >> 2;
        if (digits >= 100L) {
            long shorter = DecimalMath.multiplyHigh(digits, 1844674407370955168L) * 10L;
            long shorterUp = shorter + 10L;
            long odd = oddBit;
            boolean lowerInside = lowerValue + odd <= shorter << 2;
            boolean upperInside = (shorterUp << 2) + odd <= upperValue;
            if (lowerInside != upperInside) {
                writeDoubleValue(decimalExponent, lowerInside ? shorter : shorterUp);
                return;
            }
        }
        long next = digits + 1L;
        long odd = oddBit;
        boolean lowerInside = lowerValue + odd <= digits << 2;
        boolean upperInside = (next << 2) + odd <= upperValue;
        if (lowerInside != upperInside) {
            writeDoubleValue(decimalExponent + exponentAdjustment, lowerInside ? digits : next);
            return;
        }
        // Ties go to the even string, e.g. digits 7 with value 30 gives difference 0 and picks 8.
        long difference = value - (digits + next << 1);
        writeDoubleValue(decimalExponent + exponentAdjustment, difference >= 0L && (difference != 0L || (digits & 1L) != 0L) ? next : digits);
    }
}
