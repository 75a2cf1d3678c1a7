package unnamed;

import java.lang.reflect.Array;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.TypeVariable;
import java.lang.reflect.WildcardType;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;

/**
 * Bitcoin mainnet address checks (bech32 / bech32m segwit and base58check legacy), plus small
 * shared helpers: the diagonal order of the list differ, radix checks and raw types.
 *
 * <p>The checks answer 1 for a valid address and 0 for anything else.
 */
public final class AddressValidator
{
    /** Diagonals are ordered by their start in the old list, then in the new list. */
    public static final Comparator<DiffDiagonal> DIAGONAL_COMPARATOR = new Comparator<DiffDiagonal>()
    {
        @Override
        public int compare(DiffDiagonal a, DiffDiagonal b)
        {
            int byX = a.x - b.x;
            return byX != 0 ? byX : a.y - b.y;
        }
    };

    private static final String BECH32_CHARSET = "qpzry9x8gf2tvdw0s3jn54khce6mua7l";
    private static final String BASE58_ALPHABET = "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz";
    private static final int BECH32_CONST = 1;
    private static final int BECH32M_CONST = 0x2bc830a3;

    private AddressValidator()
    {
    }

    /** 1 when the text is a valid mainnet Bitcoin address of any standard type. */
    public static int validate(String address)
    {
        if (address == null)
        {
            return 0;
        }
        String value = address.trim();
        if (value.isEmpty())
        {
            return 0;
        }
        String lower = value.toLowerCase(Locale.ROOT);
        if (lower.startsWith("bc1"))
        {
            // Mixed case is not a valid bech32 string.
            if (!value.equals(lower) && !value.equals(value.toUpperCase(Locale.ROOT)))
            {
                return 0;
            }
            return verifyBech32(lower);
        }
        return verifyBase58(value);
    }

    /** Recipient check of the send screens: 1 for a valid mainnet address. */
    public static int getAddressType(String address)
    {
        return validate(address);
    }

    /**
     * 1 when the lower-case text is a valid "bc" segwit address: version 0 with bech32 and a 20 or
     * 32 byte program, version 1-16 with bech32m and a 2-40 byte program.
     */
    public static int verifyBech32(String address)
    {
        if (address == null || address.length() < 14 || address.length() > 90)
        {
            return 0;
        }
        int separator = address.lastIndexOf('1');
        if (separator != 2 || !address.startsWith("bc") || address.length() - separator - 1 < 7)
        {
            return 0;
        }
        int[] values = new int[address.length() - separator - 1];
        for (int i = 0; i < values.length; i++)
        {
            int v = BECH32_CHARSET.indexOf(address.charAt(separator + 1 + i));
            if (v < 0)
            {
                return 0;
            }
            values[i] = v;
        }
        int[] checked = new int[2 * 2 + 1 + values.length];
        checked[0] = 'b' >> 5;
        checked[1] = 'c' >> 5;
        checked[2] = 0;
        checked[3] = 'b' & 0x1f;
        checked[4] = 'c' & 0x1f;
        System.arraycopy(values, 0, checked, 5, values.length);
        int polymod = polymod(checked);

        int version = values[0];
        if (version > 16)
        {
            return 0;
        }
        if (polymod != (version == 0 ? BECH32_CONST : BECH32M_CONST))
        {
            return 0;
        }
        // Regroup the 5-bit data (without version and checksum) into bytes; padding must be zero.
        int acc = 0;
        int bits = 0;
        int length = 0;
        for (int i = 1; i < values.length - 6; i++)
        {
            acc = (acc << 5 | values[i]) & 0xfff;
            bits += 5;
            if (bits >= 8)
            {
                bits -= 8;
                length++;
            }
        }
        if (bits >= 5 || (acc & ((1 << bits) - 1)) != 0)
        {
            return 0;
        }
        if (version == 0)
        {
            return length == 20 || length == 32 ? 1 : 0;
        }
        return length >= 2 && length <= 40 ? 1 : 0;
    }

    private static int polymod(int[] values)
    {
        int[] generators = {0x3b6a57b2, 0x26508e6d, 0x1ea119fa, 0x3d4233dd, 0x2a1462b3};
        int checksum = 1;
        for (int v : values)
        {
            int top = checksum >>> 25;
            checksum = (checksum & 0x1ffffff) << 5 ^ v;
            for (int i = 0; i < 5; i++)
            {
                if ((top >> i & 1) != 0)
                {
                    checksum ^= generators[i];
                }
            }
        }
        return checksum;
    }

    /** 1 for a base58check P2PKH (version 0) or P2SH (version 5) address. */
    private static int verifyBase58(String address)
    {
        if (address.length() < 26 || address.length() > 35)
        {
            return 0;
        }
        BigInteger value = BigInteger.ZERO;
        BigInteger base = BigInteger.valueOf(58);
        int leadingOnes = 0;
        boolean leading = true;
        for (int i = 0; i < address.length(); i++)
        {
            int digit = BASE58_ALPHABET.indexOf(address.charAt(i));
            if (digit < 0)
            {
                return 0;
            }
            if (leading && digit == 0)
            {
                leadingOnes++;
            }
            else
            {
                leading = false;
            }
            value = value.multiply(base).add(BigInteger.valueOf(digit));
        }
        byte[] magnitude = value.toByteArray();
        int skip = magnitude.length > 1 && magnitude[0] == 0 ? 1 : 0;
        int length = leadingOnes + magnitude.length - skip;
        if (length != 25 || value.signum() == 0 && leadingOnes != 25)
        {
            return 0;
        }
        byte[] decoded = new byte[25];
        System.arraycopy(magnitude, skip, decoded, leadingOnes, magnitude.length - skip);
        if (decoded[0] != 0x00 && decoded[0] != 0x05)
        {
            return 0;
        }
        byte[] body = Arrays.copyOfRange(decoded, 0, 21);
        byte[] check = sha256(sha256(body));
        for (int i = 0; i < 4; i++)
        {
            if (check[i] != decoded[21 + i])
            {
                return 0;
            }
        }
        return 1;
    }

    private static byte[] sha256(byte[] data)
    {
        try
        {
            return MessageDigest.getInstance("SHA-256").digest(data);
        }
        catch (NoSuchAlgorithmException e)
        {
            throw new IllegalStateException("SHA-256 is unavailable", e);
        }
    }

    /** Returns the radix when it lies in 2..36, the range Character.digit understands. */
    public static int checkRadix(int radix)
    {
        if (radix < Character.MIN_RADIX || radix > Character.MAX_RADIX)
        {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range "
                    + Character.MIN_RADIX + ".." + Character.MAX_RADIX);
        }
        return radix;
    }

    /** The class a type erases to: List<String> gives List, String[] gives String[]. */
    public static Class<?> getRawType(Type type)
    {
        if (type instanceof Class<?>)
        {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType)
        {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        if (type instanceof GenericArrayType)
        {
            Type component = ((GenericArrayType) type).getGenericComponentType();
            return Array.newInstance(getRawType(component), 0).getClass();
        }
        if (type instanceof TypeVariable)
        {
            return Object.class;
        }
        if (type instanceof WildcardType)
        {
            return getRawType(((WildcardType) type).getUpperBounds()[0]);
        }
        String className = type == null ? "null" : type.getClass().getName();
        throw new IllegalArgumentException("Expected a Class, ParameterizedType, or GenericArrayType, but <"
                + type + "> is of type " + className);
    }
}
