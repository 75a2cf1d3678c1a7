package unnamed;

import java.math.BigInteger;
import java.util.Map;
import java.util.NavigableMap;
import java.util.TreeMap;

public abstract class PowerOfTenCalculator
{
    public static final BigInteger five = BigInteger.valueOf(5L);
    /**
     * 10^16 still fits in a long, since the long maximum is about 9.22e18.
     */
    public static final BigInteger tenPow16 = BigInteger.valueOf(10_000_000_000_000_000L);
    /**
     * This is 5^16, so 10^16 equals fivePow16 shifted left by 16.
     */
    public static final BigInteger fivePow16 = BigInteger.valueOf(152587890625L);
    public static final BigInteger[] powersOfTen;

    static {
        // The table holds 10^0 through 10^15, so its length of 16 is the first power that needs
        // computing.
        powersOfTen = new BigInteger[]{
                BigInteger.ONE, BigInteger.TEN, BigInteger.valueOf(100L),
                BigInteger.valueOf(1000L), BigInteger.valueOf(10000L), BigInteger.valueOf(100000L),
                BigInteger.valueOf(1000000L), BigInteger.valueOf(10000000L), BigInteger.valueOf(100000000L),
                BigInteger.valueOf(1000000000L), BigInteger.valueOf(10000000000L), BigInteger.valueOf(100000000000L),
                BigInteger.valueOf(1000000000000L), BigInteger.valueOf(10000000000000L), BigInteger.valueOf(100000000000000L),
                BigInteger.valueOf(1000000000000000L)
        };
    }

    /**
     * Computes 10^n. Small powers come from the table; otherwise, if a cache is provided,
     * the result is built from its floor entry and the remaining power, else as 5^n * 2^n.
     * @param cache Map of pre-calculated powers of ten.
     * @param power Power of ten to compute.
     * @return 10^n
     */
    public static BigInteger powerOfTen(NavigableMap cache, int power)
    {
        // The power must be non-negative, or the table lookup throws.
        if (power < powersOfTen.length)
        {
            return powersOfTen[power];
        }
        else if (cache != null)
        {
            // The cache needs a key at or below the power, for example the 0 seeded by
            // createCache.
            Map.Entry entry = cache.floorEntry(power);
            int floorKey = (int) entry.getKey();
            if (floorKey == power)
            {
                return (BigInteger) entry.getValue();
            }
            else
            {
                BigInteger floorTen = (BigInteger) entry.getValue();
                // For example, power 20 with a floor key of 16 gives 10^16 times 10^4, and 10^4
                // comes from the table.
                return BigIntMath.multiply(floorTen, powerOfTen(cache, power - floorKey));
            }
        }
        else
        {
            // 10^n is computed as 5^n times 2^n, with the shift supplying the 2^n.
            return five.pow(power).shiftLeft(power);
        }
    }

    public static BigInteger powerOfTenCached(TreeMap cache, int power)
    {
        // Clearing the low 4 bits rounds down to a multiple of 16. For example, 37 becomes 32, and
        // 10^32 is returned.
        int floorPower = (-0x10) & power;
        Map.Entry entry = cache.floorEntry(floorPower);
        int floorKey = (int) entry.getKey();
        BigInteger floorTen = (BigInteger) entry.getValue();
        if (floorKey == floorPower)
        {
            return floorTen;
        }
        else
        {
            int diff = floorPower - floorKey;
            BigInteger diffTen = (BigInteger) cache.get(diff);
            if (diffTen == null) {
                diffTen = powerOfTenCached(cache, diff);
                // Remainders that have been computed are stored, so later calls reuse them.
                cache.put(diff, diffTen);
            }
            return BigIntMath.multiply(floorTen, diffTen);
        }
    }

    /**
     * Creates a cache seeded with 10^0 and 10^16.
     */
    public static TreeMap createCache()
    {
        TreeMap cache = new TreeMap<>();
        cache.put(0, BigInteger.ONE);
        cache.put(16, tenPow16);
        return cache;
    }

    /**
     * Recursively adds to the cache the powers of ten needed between {@code from} and {@code to}.
     */
    public static void fillCache(TreeMap cache, int from, int to)
    {
        int diff = to - from;
        // Spans of 18 or less add no cache entries.
        if (diff > 18)
        {
            // This uses ceil(diff/32)*16. For from 0 and to 100, m is 36 and 10^64 is cached. The
            // recursion first adds 10^32, so 10^64 becomes 10^32 times 10^32.
            int m = to - ((diff + 31) >>> 5 << 4);
            // An existing entry means this span was filled already.
            if (!cache.containsKey(to - m))
            {
                fillCache(cache, from, m);
                fillCache(cache, m, to);
                cache.put(to - m, powerOfTenCached(cache, to - m));
            }
        }
    }

    // High 64 bits of the unsigned 128-bit product of x and y.
    public static long multiplyHigh(long x, long y)
    {
        // The 32-bit halves keep each partial product below 2^64.
        long x1 = x >>> 32;
        long y1 = y >>> 32;
        long x2 = x & 0xffffffffL;
        long y2 = y & 0xffffffffL;
        long z0 = x2 * y2;
        long t = x1 * y2 + (z0 >>> 32);
        long z1 = t & 0xffffffffL;
        long z2 = t >>> 32;
        // z1 is below 2^32, and adding a 32-by-32 product cannot pass 2^64, so no unsigned carry
        // is lost.
        z1 += x2 * y1;
        return x1 * y1 + z2 + (z1 >>> 32);
    }
}
