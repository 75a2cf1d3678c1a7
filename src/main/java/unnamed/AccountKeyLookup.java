package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.bouncycastle.math.ec.custom.sec.SecT409Field;
import org.json.JSONArray;
import org.json.JSONException;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.Locale;

/**
 * Base of the curve field elements, with the sect409 limb arithmetic they share, and the lookup of
 * the non-EVM accounts stored for an EVM wallet.
 *
 * <p>Accounts live in the private preferences file {@link #PREFS_NAME}, keyed by the wallet
 * address in lower case, so every casing of an address finds the same entry. Each value is a JSON
 * array of two strings: for {@link #MULTICHAIN_PREFIX} the TRON address (index 0) and the Solana
 * address (index 1); for {@link #BITCOIN_PREFIX} the BIP-84 receive address (index 0) and the
 * account key or descriptor it was derived from (index 1, may be blank for an address-only entry).
 */
public abstract class AccountKeyLookup
{
    public static final String PREFS_NAME = "account_keys";
    public static final String MULTICHAIN_PREFIX = "multichain_";
    public static final String BITCOIN_PREFIX = "bitcoin_";

    /** Unreduced sect409 products span 13 limbs (degree at most 816). */
    private static final int WIDE_LIMBS = 13;

    public AccountKeyLookup(int kind)
    {
    }

    public abstract BigInteger toBigInteger();

    public abstract int getFieldSize();

    public abstract AccountKeyLookup add(AccountKeyLookup b);

    public abstract AccountKeyLookup addOne();

    public abstract AccountKeyLookup multiply(AccountKeyLookup b);

    public abstract AccountKeyLookup divide(AccountKeyLookup b);

    public abstract AccountKeyLookup negate();

    public abstract AccountKeyLookup square();

    public abstract AccountKeyLookup invert();

    public abstract AccountKeyLookup sqrt();

    /** Adding the negation holds for prime and binary fields alike (in GF(2^m) negation is identity). */
    public AccountKeyLookup subtract(AccountKeyLookup b)
    {
        return add(b.negate());
    }

    public boolean isZero()
    {
        return toBigInteger().signum() == 0;
    }

    public boolean isOne()
    {
        return toBigInteger().equals(BigInteger.ONE);
    }

    public boolean testBitZero()
    {
        return toBigInteger().testBit(0);
    }

    /** An n below 1 returns this same object. */
    public AccountKeyLookup squareN(int n)
    {
        AccountKeyLookup r = this;
        for (int i = 0; i < n; ++i)
        {
            r = r.square();
        }
        return r;
    }

    /** this * b + x * y. */
    public AccountKeyLookup multiplyAdd(AccountKeyLookup b, AccountKeyLookup x, AccountKeyLookup y)
    {
        return multiply(b).add(x.multiply(y));
    }

    /** this^2 + x * y. */
    public AccountKeyLookup squareAddProduct(AccountKeyLookup x, AccountKeyLookup y)
    {
        return square().add(x.multiply(y));
    }

    /**
     * Writes the unreduced product of two 7-limb sect409 elements into zz, replacing what zz held
     * (callers reuse their buffers).
     */
    public static void multiplyWide(long[] x, long[] y, long[] zz)
    {
        Arrays.fill(zz, 0L);
        SecT409Field.multiplyAddToExt(x, y, zz);
    }

    /** Writes the unreduced square of x into zz, replacing what zz held. */
    public static void squareWide(long[] x, long[] zz)
    {
        Arrays.fill(zz, 0, WIDE_LIMBS, 0L);
        SecT409Field.squareAddToExt(x, zz);
    }

    /** Reduces a 13-limb value modulo z^409 + z^87 + 1 into 7 limbs. */
    public static void reduceWide(long[] xx, long[] z)
    {
        SecT409Field.reduce(xx, z);
    }

    /** Squares x n times (n >= 1), reduced, into z. */
    public static void squareRepeated(int n, long[] x, long[] z)
    {
        SecT409Field.squareN(x, n, z);
    }

    /** Reduced product x * y into z; z may be x or y. */
    public static void multiplyReduced(long[] x, long[] y, long[] z)
    {
        SecT409Field.multiply(x, y, z);
    }

    /**
     * Reads one stored entry. Null when the wallet address is empty, nothing is stored, the value
     * does not parse, or it holds fewer than two entries, so callers can index 0 and 1 directly.
     */
    public static String[] read(Context context, String prefix, String walletAddress)
    {
        if (context == null || TextUtils.isEmpty(walletAddress))
        {
            return null;
        }
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String raw = prefs.getString(prefix + walletAddress.trim().toLowerCase(Locale.ROOT), null);
        if (TextUtils.isEmpty(raw))
        {
            return null;
        }
        try
        {
            JSONArray array = new JSONArray(raw);
            if (array.length() < 2)
            {
                return null;
            }
            String[] values = new String[array.length()];
            for (int i = 0; i < values.length; i++)
            {
                values[i] = array.isNull(i) ? "" : array.optString(i, "");
            }
            return values;
        }
        catch (JSONException e)
        {
            return null;
        }
    }

    /** [TRON address, Solana address] of the wallet, or null when it has none. */
    public static String[] getKeys(Context context, String walletAddress)
    {
        String[] keys = read(context, MULTICHAIN_PREFIX, walletAddress);
        // A wallet made before its accounts were stored gets them from its seed phrase once.
        return keys != null || !MultiChainPrefs.restoreKeys(context, walletAddress) ? keys
                : read(context, MULTICHAIN_PREFIX, walletAddress);
    }

    /** [BIP-84 receive address, account key or descriptor] of the wallet, or null when it has none. */
    public static String[] bitcoinAccount(Context context, String walletAddress)
    {
        return read(context, BITCOIN_PREFIX, walletAddress);
    }

    public static String[] lookup(Context context, String walletAddress)
    {
        return getKeys(context, walletAddress);
    }

    public static String[] resolveAddresses(Context context, String walletAddress)
    {
        return getKeys(context, walletAddress);
    }

    public static String[] getChainAddresses(Context context, String walletAddress)
    {
        return getKeys(context, walletAddress);
    }

    public static String[] nonEvmAccount(Context context, String walletAddress)
    {
        return getKeys(context, walletAddress);
    }

    public static String[] lookupKeys(Context context, String walletAddress)
    {
        return getKeys(context, walletAddress);
    }

    public static String[] tronSolanaAddresses(Context context, String walletAddress)
    {
        return getKeys(context, walletAddress);
    }

    public static String[] lookupNames(Context context, String walletAddress)
    {
        return getKeys(context, walletAddress);
    }

    public static String[] lookupDescriptors(Context context, String walletAddress)
    {
        return bitcoinAccount(context, walletAddress);
    }

    public static String[] find(Context context, String walletAddress)
    {
        return bitcoinAccount(context, walletAddress);
    }

    public static String[] getAddress(Context context, String walletAddress)
    {
        return bitcoinAccount(context, walletAddress);
    }

    public static String[] lookupBitcoinKeys(Context context, String walletAddress)
    {
        return bitcoinAccount(context, walletAddress);
    }

    public static String[] findKeys(Context context, String walletAddress)
    {
        return bitcoinAccount(context, walletAddress);
    }

    public static String[] lookupSecondary(Context context, String walletAddress)
    {
        return bitcoinAccount(context, walletAddress);
    }

    public static String[] findAccountEntry(Context context, String walletAddress)
    {
        return bitcoinAccount(context, walletAddress);
    }
}
