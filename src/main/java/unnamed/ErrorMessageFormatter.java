package unnamed;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * Text helpers for messages that end up in logs, diagnostics and reports: secrets (API keys,
 * placeholders) are cut out before a message leaves the app, swap order ids are recognised, and
 * sub-list ranges are checked. Also reads back the custom multichain tokens a wallet added.
 */
public final class ErrorMessageFormatter
{
    /** Short ids of swap orders: "SW-", "LF-" (LI.FI) or "RG-" (Rango) and eight hex digits. */
    private static final Pattern SWAP_ID = Pattern.compile("(SW|LF|RG)-[0-9A-F]{8}");

    private ErrorMessageFormatter()
    {
    }

    /** The message without any occurrence of secret; null becomes "". */
    public static String format(String message, String secret)
    {
        return replace(message, secret, "");
    }

    /** Same as format, for the remote-config log line. */
    public static String combine(String message, String secret)
    {
        return format(message, secret);
    }

    /**
     * The text with every occurrence of target replaced by replacement. The last three arguments
     * are ignored; they keep the call sites' shape.
     */
    public static String format(String text, String target, String replacement, String unusedA, String unusedB,
            String unusedC)
    {
        return replace(text, target, replacement);
    }

    public static String join(String text, String target, String replacement, String unusedA, String unusedB,
            String unusedC)
    {
        return replace(text, target, replacement);
    }

    private static String replace(String text, String target, String replacement)
    {
        if (text == null)
        {
            return "";
        }
        if (target == null || target.isEmpty())
        {
            return text;
        }
        return text.replace(target, replacement == null ? "" : replacement);
    }

    public static boolean isSwapId(String value)
    {
        return value != null && SWAP_ID.matcher(value.trim()).matches();
    }

    /** Throws unless 0 <= fromIndex <= toIndex <= size. */
    public static void checkRange(int fromIndex, int toIndex, int size)
    {
        if (fromIndex < 0 || toIndex > size)
        {
            throw new IndexOutOfBoundsException("fromIndex: " + fromIndex + ", toIndex: " + toIndex + ", size: " + size);
        }
        if (fromIndex > toIndex)
        {
            throw new IllegalArgumentException("fromIndex: " + fromIndex + " > toIndex: " + toIndex);
        }
    }

    /**
     * The custom tokens of one chain stored for the wallet. They are kept in the default
     * preferences under "custom_multichain_tokens_" + the lower-case wallet address, as
     * "chain|address|symbol|name|decimals|logo" entries joined by ';'; unreadable entries are
     * skipped.
     */
    public static List<CustomToken> getCustomTokens(Context context, String walletAddress, NetworkType chain)
    {
        List<CustomToken> tokens = new ArrayList<>();
        if (context == null || TextUtils.isEmpty(walletAddress) || chain == null)
        {
            return tokens;
        }
        String stored = GasCostFormatter.getPreferences(context)
                .getString("custom_multichain_tokens_" + walletAddress.toLowerCase(Locale.ROOT), "");
        if (TextUtils.isEmpty(stored))
        {
            return tokens;
        }
        for (String entry : stored.split(";"))
        {
            String[] parts = entry.split("\\|", 6);
            if (parts.length < 6 || !chain.name().equals(parts[0]) || parts[1].isEmpty())
            {
                continue;
            }
            try
            {
                tokens.add(new CustomToken(chain, parts[1], parts[2], parts[3], Integer.parseInt(parts[4]), parts[5]));
            }
            catch (NumberFormatException e)
            {
                // an entry with unreadable decimals is left out
            }
        }
        return tokens;
    }
}
