/*
 * Parses the decimal digits between start and end into a BigInteger, negating the result when
 * negative is set. Up to 18 digits are read into a long, a short head first and then 8-digit
 * blocks. Longer input has its leading zeros skipped, builds a cache of shifted powers, and is
 * handed to a recursive parser.
 */
package unnamed;

import java.math.BigInteger;
import java.util.Map;
import java.util.TreeMap;

public final class BigIntegerParser extends NumberParserBase {
    public static BigInteger parseBigInteger(CharSequence chars, int start, int end, boolean negative) {
        int length = end - start;
        // Up to 18 digits always fit in a long, since 10^18 is below 2^63.
        if(length <= 18) {
            // length & 7 digits are read first so that the rest splits into 8-digit blocks: 18
            // digits give a 2-digit head and then two blocks.
            int pos = start + (length & 7);
            long value = (long)DigitParser.parseLong(chars, start, pos);
            // Validity is accumulated in good and checked once after the loop; a negative result
            // from the head or from any block marks the syntax as illegal.
            int good = (value < 0 ? 0 : 1);
            // remaining digits are consumed eight at a time
            while(pos < end) {
                int digits = DigitParser.parseDigit(pos, chars);
                good &= (digits >= 0 ? 1 : 0);
                // 0x5F5E100 is 100,000,000, so each step moves the value eight decimal places left
                // and appends the block.
                value = value * 0x5F5E100L + (long)digits;
                pos += 8;
            }

            if(good == 0) {
                throw new NumberFormatException("illegal syntax");
            }

            if(negative) {
                value = -value;
            }
            return BigInteger.valueOf(value);
        }

        // skip leading zeros
        while(start < end) {
            if(chars.charAt(start) == '0') {
                ++start;
                continue;
            }
            break;
        }

        int remaining = end - start;
        // Inputs with more significant digits than this limit are refused before any cache is
        // built.
        if(remaining > 646456993) {
            throw new NumberFormatException("value exceeds limits");
        }

        BigInteger bigInteger = PowerOfTenCalculator.five;
        TreeMap pow5Cache = new TreeMap();
        pow5Cache.put(0, BigInteger.valueOf(5));
        pow5Cache.put(16, PowerOfTenCalculator.fivePow16);
        PowerOfTenCalculator.fillCache(pow5Cache, start, end);
        // Each cached value is shifted left by its key, that is multiplied by 2^key, before the
        // recursive parse reads the cache.
        for(Object object: pow5Cache.entrySet()) {
            Map.Entry entry = (Map.Entry)object;
            entry.setValue(((BigInteger)entry.getValue()).shiftLeft(((int)(((Integer)entry.getKey())))));
        }

        BigInteger result = Sha224Math.parseBigIntegerRecursive(chars, start, end, pow5Cache);
        return (negative ? result.negate() : result);
    }
}
