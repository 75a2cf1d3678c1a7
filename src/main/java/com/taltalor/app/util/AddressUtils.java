package com.taltalor.app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Patterns;

import com.taltalor.app.entity.tokens.Token;

import org.web3j.crypto.Keys;

import java.math.BigInteger;
import java.text.DateFormat;
import java.util.Date;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Display and check helpers for addresses, hashes, URLs and token ids shown in lists and sheets.
 */
public final class AddressUtils
{
    /** Where bundled token logos are served from: the prefix plus the checksummed address. */
    public static final String ICON_REPO = "https://raw.githubusercontent.com/taltalor/iconassets/master/";
    private static final String IPFS_GATEWAY = "https://ipfs.io/ipfs/";
    private static final Pattern EVM_ADDRESS = Pattern.compile("^0[xX][0-9a-fA-F]{40}$");

    private AddressUtils()
    {
    }

    /** True for a 0x-prefixed 20-byte hex address (any case). */
    public static boolean isValidAddress(String address)
    {
        return address != null && EVM_ADDRESS.matcher(address.trim()).matches();
    }

    /** "0x1234…cdef": the first six and last four characters of values longer than twelve. */
    public static String abbreviate(String value)
    {
        if (value == null)
        {
            return "";
        }
        String trimmed = value.trim();
        return trimmed.length() <= 12 ? trimmed : trimmed.substring(0, 6) + "…" + trimmed.substring(trimmed.length() - 4);
    }

    public static String formatAddress(String address)
    {
        return abbreviate(address);
    }

    public static String shorten(String address)
    {
        return abbreviate(address);
    }

    public static String formatShort(String hash)
    {
        return abbreviate(hash);
    }

    public static String formatTxId(String txId)
    {
        return abbreviate(txId);
    }

    /** A title as a single trimmed line. */
    public static String formatLabel(String title)
    {
        return title == null ? "" : title.trim().replaceAll("\\s+", " ");
    }

    /** The operation name, followed by the token symbol when a token is given: "Sent USDC". */
    public static String buildTypeLabel(Token token, String typeName)
    {
        String type = typeName == null ? "" : typeName;
        if (token == null || TextUtils.isEmpty(token.getSymbol()))
        {
            return type;
        }
        return type.isEmpty() ? token.getSymbol() : type + " " + token.getSymbol();
    }

    /** True when the wallet has no name of its own: none, or just its address. */
    public static boolean matchesName(Context context, String name)
    {
        return TextUtils.isEmpty(name) || isValidAddress(name);
    }

    public static int dpToPx(Context context, int dp)
    {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Date and time of a time in seconds, in the device's medium / short style. */
    public static String formatDate(long timeSeconds, Context context)
    {
        Date date = new Date(timeSeconds * DateUtils.SECOND_IN_MILLIS);
        return DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(date);
    }

    /** Time of a transaction (seconds): the time for today's, the date for older ones. */
    public static String formatTimestamp(long timeSeconds, Context context)
    {
        long millis = timeSeconds * DateUtils.SECOND_IN_MILLIS;
        if (DateUtils.isToday(millis))
        {
            return DateUtils.formatDateTime(context, millis, DateUtils.FORMAT_SHOW_TIME);
        }
        return DateUtils.formatDateTime(context, millis, DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_MONTH);
    }

    /** Host of a URL without a leading "www.", or "" when it has none. */
    public static String getDomainName(String url)
    {
        if (TextUtils.isEmpty(url))
        {
            return "";
        }
        try
        {
            String host = Uri.parse(url.trim()).getHost();
            if (host == null)
            {
                return "";
            }
            return host.startsWith("www.") ? host.substring(4) : host;
        }
        catch (RuntimeException e)
        {
            return "";
        }
    }

    public static boolean isValidUrl(String url)
    {
        return !TextUtils.isEmpty(url) && Patterns.WEB_URL.matcher(url.trim()).matches();
    }

    /** IPFS links ("ipfs://…", "/ipfs/…") are turned into gateway URLs; other URLs are returned trimmed. */
    public static String formatUrl(String url)
    {
        if (url == null)
        {
            return "";
        }
        String value = url.trim();
        if (value.startsWith("ipfs://ipfs/"))
        {
            return IPFS_GATEWAY + value.substring("ipfs://ipfs/".length());
        }
        if (value.startsWith("ipfs://"))
        {
            return IPFS_GATEWAY + value.substring("ipfs://".length());
        }
        if (value.startsWith("/ipfs/"))
        {
            return IPFS_GATEWAY + value.substring("/ipfs/".length());
        }
        return value;
    }

    /** Default logo URL of a token: the icon repository's entry for its checksummed address. */
    public static String getTokenImageUrl(long chainId, String address)
    {
        if (!isValidAddress(address))
        {
            return "";
        }
        return ICON_REPO + Keys.toChecksumAddress(address) + "/logo.png";
    }

    public static String lookup(long chainId, String address)
    {
        return getTokenImageUrl(chainId, address);
    }

    /** Token ids joined by ","; zero ids are left out unless keepZeros. */
    public static String joinTokenIds(List<BigInteger> ids, boolean keepZeros)
    {
        if (ids == null)
        {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (BigInteger id : ids)
        {
            if (id == null || (!keepZeros && id.signum() == 0))
            {
                continue;
            }
            if (sb.length() > 0)
            {
                sb.append(',');
            }
            sb.append(id.toString());
        }
        return sb.toString();
    }

    public static String idsToString(List<BigInteger> ids, boolean keepZeros)
    {
        return joinTokenIds(ids, keepZeros);
    }

    /** Whether the device has a network that reaches the internet. */
    public static boolean isOnline(Context context)
    {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null)
        {
            return false;
        }
        NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }
}
