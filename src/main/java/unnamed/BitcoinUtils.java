/*
 * Static helpers for a Bitcoin wallet. They build spending or watch-only wallets in a per-wallet
 * folder under the app's files, delete files inside a folder, and convert between satoshi counts
 * and BTC strings. They also pick and probe remote servers: fetchChainTip checks an HTTP endpoint
 * through the shared httpClient and fetchAndValidate, and caches each verdict in endpointCache.
 * Electrum servers are ordered by getElectrumUrls. A server named through setPreferredElectrumUrl
 * goes first for five minutes, and markEndpointFailed hides a server for ten minutes. All of this
 * state lives in static concurrent maps and volatile fields, and the methods that change the
 * preferred server are synchronized.
 */
package unnamed;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import org.pelrador.DescriptorPublicKey;
import org.pelrador.DescriptorSecretKey;
import org.pelrador.Mnemonic;
import org.pelrador.Network;
import org.pelrador.NetworkKind;

public abstract class BitcoinUtils {
    public static final String[] esploraUrls = {
            "https://mempool.bitaroo.net/api",
            "https://mempool.chat/api",
            "https://mempool.ninja/api",
            "https://mempool.emzy.de/api",
            "https://mempool.space/api",
            "https://btcscan.org/api"};
    public static final String[] electrumUrls = {
            "ssl://electrum.blockstream.info:50002",
            "ssl://electrum.emzy.de:50002",
            "ssl://electrum.hodlister.co:50002",
            "ssl://electrum.diynodes.com:50002"};
    /**
     * One hundred million satoshis per bitcoin; formatBtc divides by it and parseBtcToSats
     * multiplies by it.
     */
    public static final BigDecimal satsPerBitcoin = new BigDecimal("100000000");

    /**
     * A successful probe stays cached for five minutes.
     */
    public static final long endpointCacheTtl = TimeUnit.MINUTES.toMillis(5);
    /**
     * A failed probe is cached for only sixty seconds, so a broken endpoint is retried sooner than
     * a working one is rechecked.
     */
    public static final long endpointCacheTtlFailed = TimeUnit.SECONDS.toMillis(60);
    public static final long electrumPreferTtl = TimeUnit.MINUTES.toMillis(5);
    public static final long failedEndpointTtl = TimeUnit.MINUTES.toMillis(10);
    /**
     * Keyed by the trimmed URL without trailing slashes; a null status in an entry means the probe
     * succeeded.
     */
    public static final ConcurrentHashMap<String, EndpointCacheEntry> endpointCache = new ConcurrentHashMap<>();
    /**
     * Maps a URL to the time it was marked failed; old entries are dropped lazily by
     * isEndpointFailed.
     */
    public static final ConcurrentHashMap<String, Long> failedEndpoints = new ConcurrentHashMap<>();
    /**
     * An empty string means no preferred server.
     */
    public static volatile String preferredElectrumUrl = "";
    public static volatile long lastElectrumSwitchTime = 0L;
    public static final HttpClient httpClient;

    static {
        // Reads and writes give up after four seconds, which bounds how long one probe can block.
        ClientBuilder builder = new ClientBuilder();
        builder.readTimeout(4L, TimeUnit.SECONDS);
        builder.writeTimeout(4L, TimeUnit.SECONDS);
        httpClient = new HttpClient(builder);
    }

    /**
     * Builds a mainnet wallet that holds the secret key derived from the mnemonic, stored as
     * bitcoin-wallet.sqlite in the wallet's folder, with the fingerprint taken from the key's
     * public form.
     */
    public static BitcoinWallet createSpendWallet(Context context, String walletName, String mnemonicPhrase) {
        File walletFean /*directory*/ = walletFile(context, walletName);
        Network network = Network.BITCOIN;
        DescriptorSecretKey secretKey = new DescriptorSecretKey(NetworkKind.MAIN, Mnemonic.Companion.fromString(mnemonicPhrase), null);
        return new BitcoinWallet(walletFean, network, secretKey, null, "bitcoin-wallet.sqlite", secretKey.asPublic().masterFingerprint());
    }

    /**
     * Builds a watch-only wallet from a public key alone, with no secret key, stored as
     * bitcoin-watch.sqlite.
     */
    public static BitcoinWallet createWatchWallet(Context context, String walletName, String accountXpub) {
        File walletFean /*directory*/ = walletFile(context, walletName);
        accountXpub = Bip84Derivation.normalizeKeyOrigin(accountXpub);
        Network network = Network.BITCOIN;
        DescriptorPublicKey publicKey = DescriptorPublicKey.Companion.fromString(accountXpub);
        return new BitcoinWallet(walletFean, network, null, publicKey, "bitcoin-watch.sqlite", publicKey.masterFingerprint());
    }

    /**
     * Both paths are made canonical, so ".." parts and links are resolved first, and the separator
     * is appended before the prefix test. A file in /x/bitcoin2 therefore does not pass as inside
     * /x/bitcoin, and the folder itself is never deleted.
     */
    public static void deleteWithin(File directory, File file) throws IOException {
        File canonical = directory.getCanonicalFile();
        File file2 = file.getCanonicalFile();
        if (file2.getPath().startsWith(canonical.getPath() + File.separator))
            deleteRecursively(file2);
    }

    /**
     * Children are deleted before their parent. listFiles gives null for a plain file, so only the
     * final delete runs. Delete results are ignored, so failures pass silently.
     */
    public static void deleteRecursively(File fileOrDirectory) {
        File[] children = fileOrDirectory.listFiles();
        if (children != null)
            for (File child : children)
                deleteRecursively(child);
        fileOrDirectory.delete();
    }

    // Returns null when the endpoint answers correctly, otherwise a short error description.
    public static String fetchChainTip(String url, String fallbackAddress) {
        if (url == null || url.trim().isEmpty())
            return "empty endpoint";
        url = url.trim();
        // Trailing slashes are stripped so that "a/api/" and "a/api" share one cache entry and the
        // paths appended below never get a double slash.
        while (url.endsWith("/"))
            url = url.substring(0, url.length() - 1);
        long currentTime = System.currentTimeMillis();
        EndpointCacheEntry cached = endpointCache.get(url);
        // An entry is used only while its age is below its TTL. For example, a failure cached at 0
        // ms is probed again from 60000 ms on.
        if (cached != null && !(currentTime - cached.timestamp < (cached.status == null ? endpointCacheTtl : endpointCacheTtlFailed)))
            cached = null;
        if (cached != null)
            return cached.status;
        // The tip probe must return digits only.
        String status = fetchAndValidate(url + "/blocks/tip/height", "[0-9]+");
        // Runs only after the tip check passed; the address probe must return a JSON array, and
        // its verdict replaces the earlier one.
        if (status == null && fallbackAddress != null && !fallbackAddress.trim().isEmpty())
            status = fetchAndValidate(url + "/address/" + fallbackAddress.trim() + "/utxo", "(?s)\\s*\\[.*\\]\\s*");
        // Failures are cached as well, stamped with the time the call began.
        endpointCache.put(url, new EndpointCacheEntry(status, currentTime));
        return status;
    }

    /**
     * The configured URL from preferences comes first, then the built-in list. Blanks and
     * duplicates are dropped. A RuntimeException from reading preferences leaves only the built-in
     * URLs.
     */
    public static ArrayList getEsploraUrls(Context context) {
        ArrayList<String> urls = new ArrayList<>();
        String configured = "";
        try {
            configured = context != null ? context.getApplicationContext()
                    .getSharedPreferences("remote_config", 0)
                    .getString("bitcoin_esplora_url", "") : "";
        } catch (RuntimeException ignored) {
        }
        addIfNotBlank(configured, urls);
        addIfNotBlank("", urls);
        for (String url : esploraUrls)
            addIfNotBlank(url, urls);
        return urls;
    }

    public static String formatBtc(long sats) {
        // Dividing an integer sat count at scale 8 is exact, so rounding down never loses a
        // satoshi.
        BigDecimal normalized = BigDecimal.valueOf(sats).divide(satsPerBitcoin, 8, RoundingMode.DOWN);
        // Zero is rebuilt with scale 0 so it prints as "0"; otherwise, for example, 150000000
        // gives 1.5 and 100 gives 0.000001.
        if (normalized.signum() == 0)
            normalized = new BigDecimal(BigInteger.ZERO, 0);
        else
            normalized = normalized.stripTrailingZeros();
        return normalized.toPlainString();
    }

    public static boolean isEndpointFailed(String url) {
        Long timestamp = failedEndpoints.get(url);
        if (timestamp == null)
            return false;
        if (!(System.currentTimeMillis() - timestamp < failedEndpointTtl)) {
            // The two-argument remove drops the entry only if it still holds this timestamp, so a
            // newer failure recorded meanwhile is kept.
            failedEndpoints.remove(url, timestamp);
            return false;
        }
        return true;
    }

    public static synchronized void markEndpointFailed(String url) {
        // A failing preferred server loses its priority, so getElectrumUrls stops putting it
        // first.
        if (url != null && url.equals(preferredElectrumUrl)) {
            preferredElectrumUrl = "";
            lastElectrumSwitchTime = 0L;
        }
        if (url != null && !url.trim().isEmpty())
            failedEndpoints.put(url, System.currentTimeMillis());
    }

    public static synchronized void setPreferredElectrumUrl(String url) {
        if (url != null && !url.trim().isEmpty()) {
            preferredElectrumUrl = url;
            lastElectrumSwitchTime = System.currentTimeMillis();
            // Clearing its failure mark makes the newly preferred server eligible at once.
            failedEndpoints.remove(url);
        }
    }

    public static synchronized ArrayList getElectrumUrls() {
        ArrayList urls = new ArrayList<>();
        // The preferred server leads only within five minutes of being set and while it is not
        // marked failed. The other servers follow in list order, skipping duplicates and failed
        // ones.
        if (!preferredElectrumUrl.isEmpty() &&
                System.currentTimeMillis() - lastElectrumSwitchTime < electrumPreferTtl &&
                !isEndpointFailed(preferredElectrumUrl))
            urls.add(preferredElectrumUrl);

        for (String string : electrumUrls)
            if (!urls.contains(string) && !isEndpointFailed(string))
                urls.add(string);

        // Every server is marked failed: forget the failures and try them all again.
        if (urls.isEmpty()) {
            failedEndpoints.clear();
            Collections.addAll(urls, electrumUrls);
        }
        return urls;
    }

    /**
     * Returns null only when the response is 2xx, has a body, and the whole trimmed body matches
     * the pattern (String.matches tests the entire string). Otherwise it returns a short reason,
     * and for an exception that is its message or else its class name.
     */
    public static String fetchAndValidate(String url, String string) {
        RequestBuilder builder = new RequestBuilder(9);
        builder.url(url);
        builder.header("Accept", "text/plain, application/json");
        HttpRequest request = builder.build();
        try {
            RawHttpResponse connection = httpClient.newCall(request).execute();
            try {
                if (!connection.isSuccessful()) {
                    return "HTTP " + connection.code;
                }
                ResponseBody body = connection.body;
                if (body == null) {
                    return "empty response";
                }
                String trim = body.string().trim();
                if (!trim.matches(string)) {
                    return "invalid response";
                }
            } finally {
                // The response is closed on every return path inside the try.
                connection.close();
            }
            return null;
        } catch (Exception ex) {
            String message = ex.getMessage();
            return message == null || message.trim().isEmpty() ? ex.getClass().getSimpleName() : message;
        }
    }

    /**
     * Keeps first-seen order and stores the trimmed form.
     */
    public static void addIfNotBlank(String string, ArrayList list) {
        if (string == null) return;
        string = string.trim();
        if (string.isEmpty() || list.contains(string)) return;
        list.add(string);
    }

    /**
     * Returns 0 for blank, unparseable, zero or negative input. It also returns 0 when the value
     * exceeds the long range, because longValueExact throws ArithmeticException. Fractions of a
     * satoshi are cut off: "0.000000019" gives 1.9, which becomes 1.
     */
    public static long parseBtcToSats(String input) {
        if (input == null || input.trim().isEmpty())
            return 0L;
        try {
            BigDecimal value = new BigDecimal(input.trim());
            if (value.signum() <= 0)
                return 0L;
            return value.multiply(satsPerBitcoin).setScale(0, RoundingMode.DOWN).longValueExact();
        } catch (RuntimeException ignored) {
            return 0L;
        }
    }

    public static File walletFile(Context context, String walletName) {
        // Lowercasing with Locale.US maps "MyWallet" and "mywallet" to the same folder on any
        // device language.
        return new File(context.getFilesDir(), "bitcoin" + File.separator + walletName.toLowerCase(Locale.US));
    }
}
