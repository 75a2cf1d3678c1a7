package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import org.bouncycastle.crypto.macs.Poly1305;
import org.bouncycastle.crypto.params.KeyParameter;
import org.web3j.crypto.ECKeyPair;
import org.web3j.crypto.Keys;
import org.web3j.utils.Numeric;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Locale;

/**
 * Address helpers: EVM addresses of keys and their checksum form, and the BIP-84 receive index a
 * wallet's Bitcoin account has rotated to. Also a Poly1305 tag and stack-trace text for callers
 * that share this class.
 */
public final class AddressUtils
{
    /** Private preferences file holding each wallet's current Bitcoin receive index. */
    public static final String INDEX_PREFS = "bitcoin_address_index";

    private AddressUtils()
    {
    }

    /**
     * Index n of the receive address m/84'/0'/0'/0/n the wallet currently shows; 0 until the
     * address has been rotated. Keyed by the wallet address in lower case.
     */
    public static int getReceiveIndex(Context context, String walletAddress)
    {
        if (context == null || walletAddress == null || walletAddress.trim().isEmpty())
        {
            return 0;
        }
        SharedPreferences prefs = context.getApplicationContext()
                .getSharedPreferences(INDEX_PREFS, Context.MODE_PRIVATE);
        return Math.max(0, prefs.getInt(walletAddress.trim().toLowerCase(Locale.ROOT), 0));
    }

    public static int getAccountIndex(Context context, String walletAddress)
    {
        return getReceiveIndex(context, walletAddress);
    }

    public static int bitcoinAccountIndex(Context context, String walletAddress)
    {
        return getReceiveIndex(context, walletAddress);
    }

    /** The receive index, used as the address gap the balance scan must cover. */
    public static int walletType(Context context, String walletAddress)
    {
        return getReceiveIndex(context, walletAddress);
    }

    /** 0x-prefixed address of the key pair, lower case. */
    public static String getAddress(ECKeyPair keyPair)
    {
        return Numeric.prependHexPrefix(Keys.getAddress(keyPair));
    }

    /** EIP-55 mixed-case form of an EVM address. */
    public static String toChecksumAddress(String address)
    {
        return Keys.toChecksumAddress(address);
    }

    /** 16-byte Poly1305 tag of data under a one-time 32-byte key. */
    public static byte[] computeMac(byte[] key, byte[] data)
    {
        Poly1305 mac = new Poly1305();
        mac.init(new KeyParameter(key));
        mac.update(data, 0, data.length);
        byte[] tag = new byte[mac.getMacSize()];
        mac.doFinal(tag, 0);
        return tag;
    }

    /** The throwable's stack trace as printed by printStackTrace. */
    public static String H(Throwable throwable)
    {
        StringWriter writer = new StringWriter();
        PrintWriter printer = new PrintWriter(writer);
        throwable.printStackTrace(printer);
        printer.flush();
        return writer.toString();
    }
}
