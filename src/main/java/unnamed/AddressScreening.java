package unnamed;

import android.content.Context;

import java.net.URI;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Locale;

/**
 * Result codes: 1 = passes, 2 = blocked, 3 = domain could not be parsed.
 */
public abstract class AddressScreening {

    /**
     * Domains hard-coded as blocked.
     */
    public static final HashSet<String> BLOCKED_DOMAINS = new HashSet<>(Arrays.asList(
        "tornado.cash",
        "tornadoeth.cash"
    ));

    /**
     * Extract the hostname from a URL string.
     *
     * @param url URL string (scheme optional)
     * @return lowercased hostname, or null if unparseable
     */
    public static String extractHost(String url) {
        // Any failure to parse, including a null url, returns null.
        try {
            // Add scheme if missing so java.net.URI can parse it
            String withScheme = url.contains("://") ? url : "https://" + url;
            URI uri = new URI(withScheme);
            String host = uri.getHost();
            // A URI without a server-based authority has no host.
            if (host == null) return null;
            // Locale.ROOT keeps lowercasing the same on every device locale.
            return host.toLowerCase(Locale.ROOT);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Check whether an Ethereum address is on the configured blocklist.
     * If no blocklist is configured, all addresses pass.
     *
     * @param context app context for the configured lists
     * @param address Ethereum address, compared case-insensitively
     * @return a blocked result if listed, a passing one otherwise
     */
    public static ScreeningResult checkAddressBlocked(Context context,
                                                      String address) {
        java.util.List<String> blocked = RemoteConfig.getStringList(context, "blocked_addresses");
        // A null or blank address always passes.
        if (address == null || address.trim().isEmpty()) {
            return new ScreeningResult(1, "");
        }
        for (String b : (blocked != null ? blocked : Collections.<String>emptyList())) {
            // Case-insensitive exact match with no trimming, so surrounding spaces in address
            // prevent a match.
            if (address.equalsIgnoreCase(b)) {
                return new ScreeningResult(2,
                        "Address is on the configured sanctions or risk blacklist.");
            }
        }
        return new ScreeningResult(1, "");
    }

    /**
     * Check whether a hostname is on the hard-coded blocklist
     * or the configured blocklist.
     *
     * @param context app context for the configured lists
     * @param url     URL to screen
     * @return a blocked result if listed or unparseable, a passing one otherwise
     */
    public static ScreeningResult checkDomainBlocked(Context context,
                                                     String url) {
        java.util.List<String> remoteBad = RemoteConfig.getStringList(
                context, "blocked_domains");
        java.util.Set<String> allBad = new HashSet<>(remoteBad);

        String host = extractHost(url);
        if (host == null) {
            return new ScreeningResult(3,
                    "Domain could not be parsed.");
        }

        allBad.addAll(BLOCKED_DOMAINS);

        // Match on exact host and any subdomain of a bad host
        for (String bad : allBad) {
            // Entries may be bare domains or full URLs. Entries that cannot be parsed are skipped.
            String badHost = extractHost(bad);
            if (badHost == null) continue;
            // The leading dot lets "app.tornado.cash" match but not "nottornado.cash".
            if (host.equals(badHost) || host.endsWith("." + badHost)) {
                return new ScreeningResult(2,
                        "Domain is on the configured AML or sanctions list.");
            }
        }
        return new ScreeningResult(1, "");
    }

    /**
     * Check both the recipient address and any embedded address in calldata.
     * Blocks the transaction if either is on the sanctions blacklist.
     */
    public static ScreeningResult checkTransferBlocked(Context context,
                                                       String toAddress,
                                                       String calldata) {
        ScreeningResult primary = checkAddressBlocked(context, toAddress);
        // A blocked recipient result is returned as is, before the calldata is looked at.
        if (primary.isBlocked()) return primary;

        // ERC20 transfer(address,uint256) selector = 0xa9059cbb
        // Calldata layout: 4 bytes selector + 32 bytes address (padded) + 32 bytes amount
        String embedded = null;
        // 138 = "0x" (2) + selector (8) + two 32-byte words (64 + 64) in hex.
        if (calldata != null && calldata.length() >= 138
                && calldata.toLowerCase(Locale.ROOT).startsWith("0xa9059cbb")) {
            // Hex chars 10 to 74 are the first 32-byte argument.
            String paddedAddr = calldata.substring(10, 74);
            // Drops 24 hex chars of padding, leaving the 40-hex-char (20-byte) address.
            embedded = "0x" + paddedAddr.substring(24);
        }

        // The zero address is never screened.
        if (embedded != null && !embedded.equalsIgnoreCase("0x0000000000000000000000000000000000000000")) {
            ScreeningResult embeddedResult = checkAddressBlocked(context, embedded);
            if (embeddedResult.isBlocked()) return embeddedResult;
        }

        return new ScreeningResult(1, "");
    }

}
