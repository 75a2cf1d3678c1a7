/*
 * Downloads a remote JSON configuration, filters every section of it down to known keys, bounded
 * sizes and well-formed values, and stores the result in the "remote_config" SharedPreferences
 * file. fetchRemoteConfig performs the HTTP GET and hands the body to applyRemoteConfig. That
 * method builds every sanitized value before it opens the editor, writes them in one batch, and
 * only then pushes RPC endpoints and token lists into NetworkRegistry, TokenVerificationRegistry
 * and TokenRegistry. The static helpers read the same preferences file later: changelog entries,
 * string lists, the kill switch, and feature flags with percentage rollouts. The same sanitizers
 * are shared between the writing and the parsing side, so stored JSON always has the shape that
 * the parse methods expect.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.taltalor.app.entity.ChangelogEntry;
import com.taltalor.app.swap.SwapNetworkPolicy;
import com.taltalor.app.swap.TokenVerificationRegistry;
import com.taltalor.app.ui.HomeActivity;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * An instance owns the application context, the preferences handle and an HTTP client for
 * fetching. The static members work on any Context and only read or interpret values that
 * applyRemoteConfig has already stored.
 */
public final class RemoteConfig {
    /**
     * Five minutes, expressed in milliseconds: 5 × 60 000 = 300 000.
     */
    public static final long cacheTimeoutMillis = TimeUnit.MINUTES.toMillis(5);
    /**
     * Hosts accepted by isTrustedUrl, either as an exact match or as the parent domain of a
     * subdomain.
     */
    public static final String[] trustedHosts = {
            "appvendor.example",
            "www.appvendor.example",
            "mirror-host.example"
    };
    /**
     * Order matters: the update-message loop and the changelog sanitizer both walk this array in
     * order. The changelog reader uses it to match the device language, with "en" as the fallback.
     */
    public static final String[] supportedLanguages = {"zh", "en"};
    /**
     * The elements are Long literals, so contains(chainId) with an autoboxed long finds them.
     * Integer literals here would never compare equal to a boxed Long.
     */
    public static final java.util.Set supportedChainIds = java.util.Collections.unmodifiableSet(
            new java.util.HashSet(Arrays.asList(1L, 10L, 56L, 137L, 8453L, 42161L)));
    public final Context context;
    public final SharedPreferences prefs;
    public final HttpClient httpClient;

    public RemoteConfig(Context context) {
        new GsonContext();
        // Keeping only the application context stops the instance from holding on to a
        // shorter-lived context such as an Activity.
        this.context = context.getApplicationContext();
        prefs = this.context.getSharedPreferences("remote_config", Context.MODE_PRIVATE);
        ClientBuilder httpClientBuilder = new ClientBuilder();
        TimeUnit timeUnit = TimeUnit.SECONDS;
        httpClientBuilder.readTimeout(10, timeUnit);
        httpClientBuilder.writeTimeout(10, timeUnit);
        // The client is built once with 10-second read and write timeouts and is reused by every
        // fetchRemoteConfig call.
        httpClient = new HttpClient(httpClientBuilder);
    }

    /**
     * Returns the member only when it is present and is a JSON array. A missing key or a value of
     * another type gives null, which copyStrings turns into an empty list.
     */
    public static ValueList arrayOrNull(JsonObject root, String f) {
        return root.members.containsKey(f) && root.getElement(f) instanceof ValueList ? root.getArray(f) : null;
    }

    /**
     * Builds the changelog entries whose version code lies in the half-open range (lastSeen,
     * currentVC], newest first. Bullets come in the device language when that language is
     * supported, otherwise in English. Example: stored keys "5", "6", "7" with lastSeen 5 and
     * currentVC 7 give entries 7 then 6.
     */
    public static ArrayList getChangelog(HomeActivity activity, long lastSeen, long currentVC) {
        ArrayList entries = new ArrayList();
        // A non-positive current version code yields an empty list without touching storage.
        if (currentVC > 0L) {
            SharedPreferences prefs = activity.getApplicationContext().getSharedPreferences("remote_config", Context.MODE_PRIVATE);

            // This reads the filtered changelog that applyRemoteConfig wrote, which is keyed by
            // decimal version code.
            String raw = prefs.getString("changelog", "");
            if (!TextUtils.isEmpty(raw)) {
                try {
                    JsonObject obj = JsonTreeParser.parse(raw).asJsonObject();

                    ArrayList<Long> vcs = new ArrayList<>();
                    java.util.Iterator it = obj.members.entrySet().iterator();

                    while (((LinkedNodeIterator) it).hasNext()) {
                        Map.Entry e = ((LinkedNodeIterator) it).nextEntry();

                        try {
                            // Keys that are not plain decimal numbers throw NumberFormatException
                            // and are skipped by the catch below.
                            long vc = Long.parseLong((String) e.getKey());

                            // The lower bound is exclusive, so a version the user has already seen
                            // is not shown again. The upper bound is inclusive, so the running
                            // version is included.
                            if (vc > lastSeen && vc <= currentVC) {
                                vcs.add(vc);
                            }
                        } catch (RuntimeException ex) {
                            // skip keys that are not version codes
                        }
                    }

                    // Sorts descending, so the newest version comes first in the result.
                    java.util.Collections.sort(vcs, java.util.Collections.reverseOrder());

                    String lang = Locale.getDefault().getLanguage();
                    String field = "en";

                    // Matches the device language against the supported codes, ignoring case. Any
                    // other language, such as "fr", keeps the "en" default.
                    for (String supported : supportedLanguages) {
                        if (supported.equalsIgnoreCase(lang)) {
                            field = supported;
                            break;
                        }
                    }

                    for (Long vc : vcs) {
                        JsonObject versionObj = obj.getObject(String.valueOf(vc));
                        if (versionObj != null) {
                            ValueList list;
                            // Falls back to English bullets when the chosen language has none. A
                            // version with neither language gets an empty list and is skipped.
                            if (versionObj.members.containsKey(field) && versionObj.getElement(field) instanceof ValueList) {
                                list = versionObj.getArray(field);
                            } else if (versionObj.members.containsKey("en") && versionObj.getElement("en") instanceof ValueList) {
                                list = versionObj.getArray("en");
                            } else {
                                list = new ValueList();
                            }
                            if (list.elements.size() != 0) {
                                ArrayList bullets = new ArrayList();
                                int i = 0;

                                while (i < list.elements.size()) {
                                    bullets.add(list.getElement(i).asString());
                                    ++i;
                                }
                                // The name is optional; a missing name becomes an empty string.
                                String name = versionObj.members.containsKey("name") ? versionObj.getElement("name").asString() : "";
                                entries.add(new ChangelogEntry(vc, name, bullets));
                            }
                        }
                    }
                } catch (RuntimeException ex) {
                    // Entries already added before the failure stay in the list, so a malformed
                    // version can truncate the result rather than empty it.
                    TimberLog.tree.w("Changelog parsing failed: %s", new Object[]{ex.getMessage()});
                }
            }
        }

        return entries;
    }

    /**
     * Returns the stored proxy URL. This is an empty string until a fetch supplies one that passes
     * sanitizeUrl.
     */
    public static String getMultichainPriceProxyUrl(Context ctx) {
        return ctx.getApplicationContext().getSharedPreferences("remote_config", Context.MODE_PRIVATE).getString("multichain_price_proxy_url", "");
    }

    /**
     * The stored value is expected to be a JSON array of strings. An absent key reads as "[]". A
     * null parse result or a parse exception both give the immutable empty list.
     */
    public static List getStringList(Context ctx, String key) {
        String raw = ctx.getSharedPreferences("remote_config", Context.MODE_PRIVATE).getString(key, "[]");
        try {
            String[] array = (String[]) new GsonContext().fromJson(String[].class, raw);
            // Arrays.asList returns a fixed-size view, so callers cannot add to or remove from the
            // result.
            return array == null ? Collections.EMPTY_LIST : Arrays.asList(array);
        } catch (RuntimeException ex) {
            return Collections.EMPTY_LIST;
        }
    }

    /**
     * Requires the scheme https, in any case, and a non-blank host. A URI such as one with an
     * empty authority has a null host and is rejected.
     */
    public static boolean isHttpsUri(URI uri) {
        String host = uri.getHost();
        return "https".equalsIgnoreCase(uri.getScheme())
                && host != null
                && !host.trim().isEmpty();
    }

    /**
     * Accepts only https URLs whose lower-cased host equals a listed host or ends with "." plus a
     * listed host. A host that merely ends with the same letters, without the dot separator, does
     * not match. Null input, syntax errors and any exception all give false.
     */
    public static boolean isTrustedUrl(String url) {
        if (url == null) {
            return false;
        }

        try {
            // Trimming first lets surrounding whitespace through; URI would otherwise reject it as
            // illegal characters.
            URI uri = new URI(url.trim());
            if (!"https".equalsIgnoreCase(uri.getScheme())) {
                return false;
            }

            String host = uri.getHost();
            if (host == null) {
                return false;
            }

            // Locale.US keeps lower-casing independent of the device locale, so the dotted-I rules
            // of some languages cannot change the host.
            String hostLc = host.toLowerCase(Locale.US);

            for (String trusted : trustedHosts) {
                if (hostLc.equals(trusted) || hostLc.endsWith("." + trusted)) {
                    return true;
                }
            }

            return false;
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Whitelist of the ten flag names. applyRemoteConfig drops any feature or rollout key that is
     * not one of these.
     */
    public static boolean isKnownFeatureFlag(String flag) {
        return "swapEnabled".equals(flag)
                || "walletConnectEnabled".equals(flag)
                || "dappBrowserEnabled".equals(flag)
                || "feeReconciliationEnabled".equals(flag)
                || "multichainValuationEnabled".equals(flag)
                || "lifiEnabled".equals(flag)
                || "lifiFeeEnabled".equals(flag)
                || "rangoEnabled".equals(flag)
                || "rangoTronEnabled".equals(flag)
                || "bitcoinMarketEnabled".equals(flag);
    }

    /**
     * Decides a flag in two stages. First the stored features JSON may override the default. Then,
     * if the result is still true, a stored rollout percentage may restrict the flag to a stable
     * subset of installs. A flag that is off is never switched on by a rollout.
     */
    public static boolean isFeatureEnabled(Context ctx, String flag, boolean defaultValue) {
        boolean enabled = defaultValue;
        SharedPreferences prefs = ctx.getSharedPreferences("remote_config", Context.MODE_PRIVATE);
        String raw = prefs.getString("features", "");

        try {
            JsonObject obj = JsonTreeParser.parse(raw).asJsonObject();
            // Only a key that is present overrides the caller's default; absent flags keep it.
            if (obj.members.containsKey(flag)) {
                enabled = obj.getElement(flag).asBoolean();
            }
        } catch (RuntimeException ex) {
            // keep the default value
        }

        // Returns early so that a disabled flag does not create a bucket id.
        if (!enabled) {
            return false;
        }

        String rawRollouts = prefs.getString("rollouts", "");
        try {
            JsonObject rollouts = JsonTreeParser.parse(rawRollouts).asJsonObject();
            if (rollouts.members.containsKey(flag)) {
                // Clamps the percentage to 0–100, so 150 behaves as 100 and −5 behaves as 0.
                int percent = Math.max(0, Math.min(100, rollouts.getElement(flag).asInt()));
                String bucketId = prefs.getString("anonymous_install_id", "");
                // The install id is created lazily on the first rollout check and then persisted.
                // This keeps each install in the same bucket across launches.
                if (TextUtils.isEmpty(bucketId)) {
                    bucketId = UUID.randomUUID().toString();
                    prefs.edit().putString("anonymous_install_id", bucketId).apply();
                }
                // The masked hashCode is non-negative, so modulo 100 gives a bucket from 0 to 99
                // that is enabled when it is below the percentage. Example: with percent 30,
                // bucket 17 is enabled and bucket 45 is not. Zero disables the flag outright.
                if (percent <= 0) {
                    return false;
                }
                // stable per-install bucket in [0, 100)
                return percent >= 100 || ((bucketId.hashCode() & 0x7fffffff) % 100) < percent;
            }
        } catch (RuntimeException ex) {
            // no usable rollout, the feature stays enabled
        }
        // Reached when there is no rollout entry for the flag or the rollouts JSON fails to parse;
        // the flag stays enabled.
        return true;
    }

    /**
     * Reads the stored kill switch, which is false until a fetch writes it.
     */
    public static boolean isKillSwitchOn(Context ctx) {
        return ctx.getSharedPreferences("remote_config", Context.MODE_PRIVATE).getBoolean("kill_switch", false);
    }

    /**
     * Turns the sanitized SPL token array into SolanaTokenInfo objects. Only objects with a "mint"
     * key are kept, and an entry that throws while reading is skipped without affecting the
     * others.
     */
    public static ArrayList<SolanaTokenInfo> parseTokenList(ValueList array) {
        ArrayList result = new ArrayList();

        for (JsonValue v : (ArrayList<JsonValue>) array.elements) {
            if (v instanceof JsonObject) {
                JsonObject obj = v.asJsonObject();
                JsonFieldMap members = obj.members;
                if (members.containsKey("mint")) {
                    try {
                        String mint = obj.getElement("mint").asString();
                        String symbol = members.containsKey("symbol") ? obj.getElement("symbol").asString() : "";
                        // Decimals default to 0. The sanitizer has already clamped stored values
                        // to the range 0–18.
                        int decimals = members.containsKey("decimals") ? obj.getElement("decimals").asInt() : 0;
                        // The name falls back to the symbol, so a token with only mint and symbol
                        // still gets a readable name.
                        String name = members.containsKey("name") ? obj.getElement("name").asString() : symbol;
                        String logo = members.containsKey("logo") ? obj.getElement("logo").asString() : "";
                        // Only a category of "stock", in any case, marks the token as a stock;
                        // every other category is treated as false.
                        boolean stock = members.containsKey("category") && "stock".equalsIgnoreCase(obj.getElement("category").asString());
                        String underlying = members.containsKey("underlying") ? obj.getElement("underlying").asString() : "";
                        result.add(new SolanaTokenInfo(mint, symbol, name, decimals, logo, stock, underlying));
                    } catch (RuntimeException ex) {
                        // skip malformed entries
                    }
                }
            }
        }

        return result;
    }

    /**
     * Fixed tag vocabulary, case-sensitive. Callers lower-case and trim values before checking
     * them.
     */
    public static boolean isValidTag(String tag) {
        return "stablecoin".equals(tag) || "wrapped".equals(tag) || "exchange".equals(tag) || "stock".equals(tag);
    }

    /**
     * Groups the addresses by chain id, e.g. two entries on chain 1 and one on chain 56 give {1:
     * {a, b}, 56: {c}}. Because the values are sets, a repeated address collapses into one.
     */
    public static HashMap<Long, Set<String>> parseChainAddresses(ValueList array) {
        HashMap result = new HashMap();

        for (JsonValue v : (ArrayList<JsonValue>) array.elements) {
            if (v instanceof JsonObject) {
                JsonObject obj = v.asJsonObject();
                JsonFieldMap members = obj.members;
                if (members.containsKey("chainId") && members.containsKey("address")) {
                    try {
                        long chainId = obj.getElement("chainId").asLong();
                        String address = obj.getElement("address").asString();
                        ((Set) result.computeIfAbsent(chainId, key -> new HashSet())).add(address);
                    } catch (RuntimeException ex) {
                        // skip malformed entries
                    }
                }
            }
        }

        return result;
    }

    /**
     * Same grouping as parseChainAddresses, restricted to entries whose "pin" is true. An entry
     * with pin false, or without a pin key, is left out.
     */
    public static HashMap<Long, Set<String>> parsePinnedAddresses(ValueList array) {
        HashMap result = new HashMap();

        for (JsonValue v : (ArrayList<JsonValue>) array.elements) {
            if (v instanceof JsonObject) {
                JsonObject obj = v.asJsonObject();
                JsonFieldMap members = obj.members;
                if (members.containsKey("chainId") && members.containsKey("address") && members.containsKey("pin")) {
                    try {
                        // The pin value is read first, so an unpinned entry never reaches the
                        // chain id and address reads.
                        if (obj.getElement("pin").asBoolean()) {
                            long chainId = obj.getElement("chainId").asLong();
                            String address = obj.getElement("address").asString();
                            ((Set) result.computeIfAbsent(chainId, key -> new HashSet())).add(address);
                        }
                    } catch (RuntimeException ex) {
                        // skip malformed entries
                    }
                }
            }
        }

        return result;
    }

    /**
     * Builds chain id → address → tag set. Only entries with at least one recognized tag are kept.
     * A later entry for the same chain and address replaces the earlier tag set rather than
     * merging with it.
     */
    public static HashMap<Long, Map<String, Set<String>>> parseTagMap(ValueList array) {
        HashMap result = new HashMap();

        for (JsonValue v : (ArrayList<JsonValue>) array.elements) {
            if (v instanceof JsonObject) {
                JsonObject obj = v.asJsonObject();
                JsonFieldMap members = obj.members;
                if (members.containsKey("chainId") && members.containsKey("address") && members.containsKey("tags") && obj.getElement("tags") instanceof ValueList) {
                    try {
                        long chainId = obj.getElement("chainId").asLong();
                        String address = obj.getElement("address").asString();
                        HashSet tags = new HashSet();

                        for (JsonValue t : (ArrayList<JsonValue>) obj.getArray("tags").elements) {
                            // Normalizes each tag before the vocabulary check, so " Stablecoin "
                            // becomes "stablecoin" and is accepted.
                            String tag = t.asString().trim().toLowerCase(Locale.ROOT);
                            if (isValidTag(tag)) {
                                tags.add(tag);
                            }
                        }

                        if (!tags.isEmpty()) {
                            ((Map) result.computeIfAbsent(chainId, key -> new HashMap())).put(address, tags);
                        }
                    } catch (RuntimeException ex) {
                        // skip malformed entries
                    }
                }
            }
        }

        return result;
    }

    /**
     * Returns the trimmed URL when it is 1–512 characters long and an https URI with a host;
     * otherwise it returns an empty string. Callers treat the empty string as "not set".
     */
    public static String sanitizeUrl(String url) {
        if (url == null) {
            return "";
        }

        String trimmed = url.trim();
        if (!trimmed.isEmpty() && trimmed.length() <= 512) {
            try {
                return isHttpsUri(new URI(trimmed)) ? trimmed : "";
            } catch (Exception ex) {
                return "";
            }
        } else {
            return "";
        }
    }

    /**
     * Accepts a decimal string between 0 and 0.1 inclusive and returns it in plain, normalized
     * form. For example, "0.050" becomes "0.05", "1e-2" becomes "0.01", and "0.00" becomes "0".
     * Out-of-range, empty, null or non-numeric input returns the fallback, which comes out as "0".
     */
    public static String sanitizeFeePercent(String value) {
        String fallback = "0";

        try {
            BigDecimal fb = new BigDecimal("0");
            if (fb.compareTo(BigDecimal.ZERO) >= 0 && fb.compareTo(new BigDecimal("0.1")) <= 0) {
                // A zero value is rebuilt with scale 0 so that it prints as "0" whatever scale it
                // was parsed with.
                fallback = (fb.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : fb.stripTrailingZeros()).toPlainString();
            }
        } catch (RuntimeException fbex) {
            // keep the plain fallback
        }

        try {
            String raw = value == null ? "" : value.trim();
            BigDecimal parsed = new BigDecimal(raw);
            // Range check: "0.2" or "-0.01" returns the fallback.
            if (parsed.compareTo(BigDecimal.ZERO) < 0 || parsed.compareTo(new BigDecimal("0.1")) > 0) {
                return fallback;
            }

            // stripTrailingZeros removes insignificant zeros, and toPlainString avoids exponent
            // notation in the stored value.
            BigDecimal normalized = parsed.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : parsed.stripTrailingZeros();
            return normalized.toPlainString();
        } catch (RuntimeException ex) {
            return fallback;
        }
    }

    /**
     * The integrator id must be 3 to 32 characters long, start with a letter or digit, and
     * continue with letters, digits, dots, underscores or hyphens. For example, "ab" or "-abc"
     * fall back to the fixed default.
     */
    public static String sanitizeIntegrator(String value) {
        String trimmed = value == null ? "" : value.trim();
        return trimmed.matches("[A-Za-z0-9][A-Za-z0-9._-]{2,31}") ? trimmed : "evmusdt";
    }

    /**
     * Keeps only primitive elements whose trimmed text is 1–256 characters long. A null source
     * gives an empty array, so a missing key is stored as "[]" and clears the previous list.
     */
    public static ValueList copyStrings(ValueList source) {
        ValueList result = new ValueList();
        if (source == null) {
            return result;
        }
        for (JsonValue element : (ArrayList<JsonValue>) source.elements) {
            if (element instanceof JsonPrimitive) {
                String value = element.asString().trim();
                if (!value.isEmpty() && value.length() <= 256) {
                    result.addString(value);
                }
            }
        }
        return result;
    }

    /**
     * Parses and filters the whole response into local values first, then writes them in one
     * editor batch, then updates the in-memory registries. An exception thrown while reading
     * fields happens before the editor exists, so it leaves the stored configuration unchanged.
     */
    public final void applyRemoteConfig(String body) {
        JsonObject root = JsonTreeParser.parse(body).asJsonObject();
        JsonFieldMap members = root.members;
        // Missing keys give neutral values: the kill switch off, version codes 0 and an empty
        // version name.
        boolean killSwitch = members.containsKey("killSwitch") && root.getElement("killSwitch").asBoolean();
        int minVersionCode = members.containsKey("minVersionCode") ? root.getElement("minVersionCode").asInt() : 0;
        int latestVersionCode = members.containsKey("latestVersionCode") ? root.getElement("latestVersionCode").asInt() : 0;
        String latestVersionName = members.containsKey("latestVersionName") ? root.getElement("latestVersionName").asString() : "";

        String updateUrl = members.containsKey("updateUrl") ? sanitizeUrl(root.getElement("updateUrl").asString()) : "";

        // The update URL must pass both checks: sanitizeUrl for https form and length, then the
        // host list. Anything else is stored as an empty string.
        String updateUrl2 = isTrustedUrl(updateUrl) ? updateUrl : "";
        String updateMessage = "";

        if (members.containsKey("updateMessage") && root.getElement("updateMessage") instanceof JsonObject) {
            JsonObject msgObj = root.getObject("updateMessage");
            if (msgObj != null) {
                String deviceLang = Locale.getDefault().getLanguage();
                // Walks the supported languages in order. Each non-empty message overwrites the
                // previous one, and the loop stops at the device language. Example: with a "zh"
                // device and both messages present, the Chinese text wins. On a "fr" device, the
                // last non-empty message, English, wins.
                for (String lang : supportedLanguages) {
                    if (msgObj.members.containsKey(lang) && msgObj.getElement(lang) instanceof JsonPrimitive) {
                        String value = msgObj.getElement(lang).asString().trim();
                        if (!value.isEmpty()) {
                            // Messages are capped at 400 characters.
                            updateMessage = value.length() > 400 ? value.substring(0, 400) : value;
                            if (lang.equalsIgnoreCase(deviceLang)) {
                                break;
                            }
                        }
                    }
                }
            }
        }

        // The changelog is rewritten only when the response contains a changelog object. Otherwise
        // the stored one is left alone (see the write further down).
        boolean hasChangelog = members.containsKey("changelog") && root.getElement("changelog") instanceof JsonObject;

        JsonObject changelogRaw = hasChangelog ? root.getObject("changelog") : new JsonObject();
        JsonObject changelogFiltered = new JsonObject();

        if (changelogRaw != null) {
            java.util.Iterator it = changelogRaw.members.entrySet().iterator();

            int added = 0;

            // Caps the result at 20 accepted versions. Rejected entries do not count toward the
            // cap, and iteration follows the response's key order.
            while (((LinkedNodeIterator) it).hasNext() && added < 20) {
                Map.Entry e = ((LinkedNodeIterator) it).nextEntry();
                if (e.getValue() instanceof JsonObject) {
                    long vc;
                    try {
                        // Keys must be positive decimal version codes after trimming. "0", "-3" or
                        // "beta" are skipped.
                        vc = Long.parseLong(((String) e.getKey()).trim());
                        if (vc <= 0L) {
                            continue;
                        }
                    } catch (RuntimeException ex) {
                        continue;
                    }

                    JsonObject versionObj = ((JsonValue) e.getValue()).asJsonObject();
                    JsonFieldMap vm = versionObj.members;
                    JsonObject entry = new JsonObject();

                    // The optional name is trimmed and cut to 32 characters. It is copied only
                    // when it is a primitive.
                    if (vm.containsKey("name") && versionObj.getElement("name") instanceof JsonPrimitive) {
                        String name = versionObj.getElement("name").asString();
                        if (name == null) {
                            name = "";
                        } else {
                            name = name.trim();
                            if (name.length() > 32) {
                                name = name.substring(0, 32);
                            }
                        }

                        entry.putString("name", name);
                    }

                    boolean hasLang = false;

                    for (String lang : supportedLanguages) {
                        ValueList notes;
                        if (vm.containsKey(lang) && versionObj.getElement(lang) instanceof ValueList) {
                            notes = versionObj.getArray(lang);
                        } else {
                            notes = new ValueList();
                        }

                        ValueList sanitized = new ValueList();
                        int i = 0;

                        // Keeps up to 12 non-empty bullets per language, each trimmed and cut to
                        // 200 characters. Non-primitive elements are ignored.
                        while (i < notes.elements.size() && sanitized.elements.size() < 12) {
                            if (notes.getElement(i) instanceof JsonPrimitive) {
                                String bullet = notes.getElement(i).asString();
                                bullet = bullet == null ? "" : bullet.trim();
                                if (bullet.length() > 200) {
                                    bullet = bullet.substring(0, 200);
                                }

                                if (!bullet.isEmpty()) {
                                    sanitized.addString(bullet);
                                }
                            }

                            ++i;
                        }

                        if (sanitized.elements.size() > 0) {
                            entry.put(lang, sanitized);
                            hasLang = true;
                        }
                    }

                    // A version with no bullets in any supported language is dropped, so
                    // getChangelog never sees an entry without notes.
                    if (hasLang) {
                        changelogFiltered.put(String.valueOf(vc), entry);
                        ++added;
                    }
                }
            }
        }

        // When the response has no features object, an empty object is stored, which resets every
        // flag to the caller's default in isFeatureEnabled.
        JsonValue features = new JsonObject();
        if (members.containsKey("features") && root.getElement("features") instanceof JsonObject) {
            JsonObject featureObj = root.getObject("features");
            JsonObject filtered = new JsonObject();
            if (featureObj != null) {
                java.util.Iterator it = featureObj.members.entrySet().iterator();

                while (((LinkedNodeIterator) it).hasNext()) {
                    Map.Entry e = ((LinkedNodeIterator) it).nextEntry();
                    // Keeps a flag only when its value is a real JSON boolean and its name is on
                    // the known-flag list. For example, "swapEnabled": "true" as a string is
                    // dropped.
                    if (e.getValue() instanceof JsonPrimitive && ((JsonValue) e.getValue()).asJsonPrimitive().value instanceof Boolean && isKnownFeatureFlag((String) e.getKey())) {
                        filtered.put((String) e.getKey(), (JsonValue) e.getValue());
                    }
                }
            }

            features = filtered;
        }

        // Rollouts follow the same pattern: an empty object when absent, and only numeric values
        // for known flags.
        JsonValue rollouts = new JsonObject();
        if (members.containsKey("rollouts") && root.getElement("rollouts") instanceof JsonObject) {
            JsonObject rolloutObj = root.getObject("rollouts");
            JsonObject filteredRollouts = new JsonObject();
            if (rolloutObj != null) {
                java.util.Iterator it = rolloutObj.members.entrySet().iterator();

                while (((LinkedNodeIterator) it).hasNext()) {
                    Map.Entry e = ((LinkedNodeIterator) it).nextEntry();
                    if (e.getValue() instanceof JsonPrimitive && ((JsonValue) e.getValue()).asJsonPrimitive().value instanceof Number && isKnownFeatureFlag((String) e.getKey())) {
                        // Clamped to 0–100 before storing, so the reader sees percentages already
                        // in range.
                        int percent = Math.max(0, Math.min(100, ((JsonValue) e.getValue()).asInt()));
                        filteredRollouts.putNumber((String) e.getKey(), percent);
                    }
                }
            }

            rollouts = filteredRollouts;
        }

        // Dapps are replaced only when the response contains a dapps array. An empty array stores
        // "[]" and clears the list.
        boolean hasDapps = members.containsKey("dapps") && root.getElement("dapps") instanceof ValueList;
        String sanitizedDapps = "";
        if (hasDapps) {
            ValueList dappArray = root.getArray("dapps");
            ValueList dappList = new ValueList();

            for (JsonValue dapp : (ArrayList<JsonValue>) dappArray.elements) {
                if (dapp instanceof JsonObject) {
                    JsonObject dappObj = dapp.asJsonObject();
                    JsonFieldMap dm = dappObj.members;
                    String name = dm.containsKey("name") ? dappObj.getElement("name").asString() : "";
                    String url = dm.containsKey("url") ? dappObj.getElement("url").asString() : "";
                    // A dapp needs a non-blank name and an https URL with a host. The name and URL
                    // are stored as received, untrimmed.
                    if (name != null && !name.trim().isEmpty()) {
                        boolean validUrl = false;

                        try {
                            URI dappUri = new URI(url);
                            String host = dappUri.getHost();
                            validUrl = isHttpsUri(dappUri);
                        } catch (Exception ex) {
                            // invalid url, the dapp is dropped
                        }

                        if (validUrl) {
                            JsonObject sanitizedDapp = new JsonObject();
                            sanitizedDapp.putString("name", name);
                            sanitizedDapp.putString("url", url);
                            // Category and description are copied as given, without length or
                            // format checks.
                            if (dm.containsKey("category")) {
                                sanitizedDapp.putString("category", dappObj.getElement("category").asString());
                            }

                            if (dm.containsKey("description")) {
                                sanitizedDapp.putString("description", dappObj.getElement("description").asString());
                            }

                            dappList.addValue(sanitizedDapp);
                        }
                    }
                }
            }

            sanitizedDapps = dappList.toString();
        }

        // Verified tokens are rebuilt only when the response contains the array. The result feeds
        // both the stored JSON and the three TokenVerificationRegistry replacements.
        boolean hasVerified = members.containsKey("verifiedTokens") && root.getElement("verifiedTokens") instanceof ValueList;
        ValueList spl;
        if (hasVerified) {
            ValueList verifiedArray = root.getArray("verifiedTokens");
            spl = new ValueList();
            if (verifiedArray != null) {
                Set verked = new LinkedHashSet();
                for (JsonValue v : (ArrayList<JsonValue>) verifiedArray.elements) {
                    // At most 200 entries are kept; later objects are ignored once the limit is
                    // reached.
                    if (v instanceof JsonObject && spl.elements.size() < 200) {
                        JsonObject valueObj = v.asJsonObject();
                        JsonFieldMap vm = valueObj.members;

                        long chainId;
                        String address;
                        try {
                            chainId = vm.containsKey("chainId") ? valueObj.getElement("chainId").asLong() : -1L;
                            address = vm.containsKey("address") ? valueObj.getElement("address").asString().trim() : "";
                        } catch (RuntimeException ex) {
                            continue;
                        }

                        // The chain must be supported by SwapNetworkPolicy, and the address must
                        // be "0x" followed by exactly 40 hex digits. A missing chainId becomes −1
                        // and a missing address becomes "", and both fail here.
                        if (SwapNetworkPolicy.isSupported(chainId) && address != null && address.matches("0x[0-9a-fA-F]{40}")) {
                            String addrLc = address.toLowerCase(Locale.ROOT);
                            // Deduplicates on chain id plus lower-cased address, so the same
                            // address in different letter case on one chain is stored once, with
                            // the first occurrence's pin and tags.
                            if (verked.add(chainId + ":" + addrLc)) {
                                JsonObject entry = new JsonObject();
                                entry.putNumber("chainId", chainId);
                                entry.putString("address", addrLc);
                                // Pin is set only for a genuine boolean true, so a string "true"
                                // does not pin.
                                if (vm.containsKey("pin") && valueObj.getElement("pin") instanceof JsonPrimitive && valueObj.getElement("pin").asJsonPrimitive().value instanceof Boolean && valueObj.getElement("pin").asBoolean()) {
                                    entry.putBoolean("pin", Boolean.TRUE);
                                }

                                if (vm.containsKey("tags") && valueObj.getElement("tags") instanceof ValueList) {
                                    ValueList tags = new ValueList();
                                    java.util.Iterator tagIterator = valueObj.getArray("tags").elements.iterator();

                                    while (tagIterator.hasNext()) {
                                        JsonValue tag = (JsonValue) tagIterator.next();
                                        // At most four valid tags are stored per token. Tags that
                                        // are not strings or not in the vocabulary are skipped and
                                        // do not count.
                                        if (tags.elements.size() >= 4) {
                                            break;
                                        }

                                        try {
                                            String tagValue = tag.asString().trim().toLowerCase(Locale.ROOT);
                                            if (isValidTag(tagValue)) {
                                                tags.addString(tagValue);
                                            }
                                        } catch (RuntimeException ex) {
                                            // skip malformed tags
                                        }
                                    }

                                    if (tags.elements.size() > 0) {
                                        entry.put("tags", tags);
                                    }
                                }

                                spl.addValue(entry);
                            }
                        }
                    }
                }
            }
        } else {
            spl = new ValueList();
        }

        // SPL tokens follow the same replace-only-when-present rule, with a cap of 200 and
        // deduplication on the exact mint string.
        boolean hasSpl = members.containsKey("verifiedSplTokens") && root.getElement("verifiedSplTokens") instanceof ValueList;
        ValueList splTokens;
        if (hasSpl) {
            ValueList splArray = root.getArray("verifiedSplTokens");
            splTokens = new ValueList();
            if (splArray != null) {
                Set seenMints = new LinkedHashSet();
                for (JsonValue tokenValue : (ArrayList<JsonValue>) splArray.elements) {
                    // Skips non-objects and, once 200 tokens are kept, every remaining element.
                    if (!(tokenValue instanceof JsonObject) || splTokens.elements.size() >= 200) {
                        continue;
                    }
                    JsonObject tokenObj = tokenValue.asJsonObject();
                    JsonFieldMap tm = tokenObj.members;

                    String mint;
                    try {
                        mint = tm.containsKey("mint") ? tokenObj.getElement("mint").asString().trim() : "";
                    } catch (RuntimeException ex) {
                        continue;
                    }

                    // base58 mint address
                    if (mint == null || !mint.matches("[1-9A-HJ-NP-Za-km-z]{32,44}") || !seenMints.add(mint)) {
                        continue;
                    }

                    // Only the mint is required. Each optional field below is validated on its
                    // own, and a bad field is omitted while the token is kept.
                    JsonObject sanitized = new JsonObject();
                    sanitized.putString("mint", mint);

                    if (tm.containsKey("symbol")) {
                        try {
                            String symbol = tokenObj.getElement("symbol").asString().trim();
                            // Symbols of 1–16 characters are stored in upper case.
                            if (!symbol.isEmpty() && symbol.length() <= 16) {
                                sanitized.putString("symbol", symbol.toUpperCase(Locale.ROOT));
                            }
                        } catch (RuntimeException ex) {
                            // skip malformed symbol
                        }
                    }

                    if (tm.containsKey("decimals")) {
                        try {
                            // Decimals are clamped to 0–18, so 24 is stored as 18.
                            sanitized.putNumber("decimals", Math.max(0, Math.min(18, tokenObj.getElement("decimals").asInt())));
                        } catch (RuntimeException ex) {
                            // skip malformed decimals
                        }
                    }

                    if (tm.containsKey("name")) {
                        try {
                            String name = tokenObj.getElement("name").asString().trim();
                            if (!name.isEmpty() && name.length() <= 48) {
                                sanitized.putString("name", name);
                            }
                        } catch (RuntimeException ex) {
                            // skip malformed name
                        }
                    }

                    if (tm.containsKey("logo")) {
                        try {
                            // The logo must pass sanitizeUrl; an empty result means no logo key is
                            // written.
                            String logo = sanitizeUrl(tokenObj.getElement("logo").asString());
                            if (!logo.isEmpty()) {
                                sanitized.putString("logo", logo);
                            }
                        } catch (RuntimeException ex) {
                            // skip malformed logo
                        }
                    }

                    if (tm.containsKey("category")) {
                        try {
                            if ("stock".equalsIgnoreCase(tokenObj.getElement("category").asString().trim())) {
                                sanitized.putString("category", "stock");
                            }
                        } catch (RuntimeException ex) {
                            // skip malformed category
                        }
                    }

                    if (tm.containsKey("underlying")) {
                        try {
                            String underlying = tokenObj.getElement("underlying").asString().trim();
                            // The underlying ticker must be 1–12 letters, digits, dots or hyphens,
                            // and is stored in upper case.
                            if (underlying.matches("[A-Za-z0-9.\\-]{1,12}")) {
                                sanitized.putString("underlying", underlying.toUpperCase(Locale.ROOT));
                            }
                        } catch (RuntimeException ex) {
                            // skip malformed underlying
                        }
                    }

                    splTokens.addValue(sanitized);
                }
            }
        } else {
            splTokens = new ValueList();
        }

        // An empty result here means the stored proxy URL is left unchanged rather than cleared.
        String multichainPriceProxyUrl = members.containsKey("multichainPriceProxyUrl") ? sanitizeUrl(root.getElement("multichainPriceProxyUrl").asString()) : "";

        // null marks an absent key, and the stored value is then untouched. A key that is present
        // but invalid sanitizes to "", and that empty string is written, clearing the previous
        // URL.
        String solanaRpcUrl = members.containsKey("solanaRpcUrl") ? sanitizeUrl(root.getElement("solanaRpcUrl").asString()) : null;
        String bitcoinEsploraUrl = members.containsKey("bitcoinEsploraUrl") ? sanitizeUrl(root.getElement("bitcoinEsploraUrl").asString()) : null;

        // Both LI.FI values are always written. A missing fee becomes "0", and a missing or
        // malformed integrator becomes the default id.
        String lifiFeePercent = sanitizeFeePercent(members.containsKey("lifiFeePercent") ? root.getElement("lifiFeePercent").asString() : "0");

        String lifiIntegrator = sanitizeIntegrator(members.containsKey("lifiIntegrator") ? root.getElement("lifiIntegrator").asString() : "evmusdt");

        // Each block list is always rewritten; a missing or non-array key stores "[]".
        String blockedDomains = copyStrings(arrayOrNull(root, "blockedDomains")).toString();

        String blockedAddresses = copyStrings(arrayOrNull(root, "blockedAddresses")).toString();
        String restrictedCountries = copyStrings(arrayOrNull(root, "restrictedCountries")).toString();

        // Builds per-chain RPC lists: at most 20 chains, only chain ids in supportedChainIds, and
        // the first usable entry per chain.
        ValueList rpcArray = arrayOrNull(root, "rpcs");
        ValueList signedRpcArray = new ValueList();
        if (rpcArray != null) {
            Set seen = new LinkedHashSet();

            for (JsonValue r : (ArrayList<JsonValue>) rpcArray.elements) {
                if (!(r instanceof JsonObject) || signedRpcArray.elements.size() >= 20) {
                    continue;
                }

                JsonObject rpcObj = r.asJsonObject();
                JsonFieldMap rm = rpcObj.members;
                long chainId = rm.containsKey("chainId") ? rpcObj.getElement("chainId").asLong() : -1L;
                // seen.add returns false for a chain already taken, so a second entry for the same
                // chain is skipped.
                if (!supportedChainIds.contains(chainId) || !seen.add(chainId)) {
                    continue;
                }

                ValueList urls = rm.containsKey("urls") && rpcObj.getElement("urls") instanceof ValueList ? rpcObj.getArray("urls") : new ValueList();
                Set seenUrls = new LinkedHashSet();

                for (JsonValue urlv : (ArrayList<JsonValue>) urls.elements) {
                    // Gathers up to 5 distinct URLs per chain. Once five are kept, the remaining
                    // URLs are ignored.
                    if (!(urlv instanceof JsonPrimitive) || seenUrls.size() >= 5) {
                        continue;
                    }

                    String rpcUrl = urlv.asString().trim();
                    boolean valid = false;

                    try {
                        URI rpcUri = new URI(rpcUrl);
                        // Beyond https with a host, a URL with a fragment or embedded user info is
                        // rejected.
                        if (isHttpsUri(rpcUri) && rpcUri.getFragment() == null && rpcUri.getUserInfo() == null) {
                            valid = true;
                        }
                    } catch (Exception ex) {
                        // malformed url, skipped
                    }

                    if (valid) {
                        seenUrls.add(rpcUrl);
                    }
                }

                // If no URL survived, the chain is released from seen, so a later entry for the
                // same chain can still supply valid URLs.
                if (seenUrls.isEmpty()) {
                    seen.remove(chainId);
                } else {
                    ValueList sanitizedUrls = new ValueList();
                    Iterator urlIterator = seenUrls.iterator();

                    while (urlIterator.hasNext()) {
                        String rpcUrl = (String) urlIterator.next();
                        JsonObject sanitizedRpc = new JsonObject();
                        sanitizedRpc.putString("url", rpcUrl);
                        sanitizedUrls.addValue(sanitizedRpc);
                    }

                    JsonObject sanitizedChain = new JsonObject();
                    sanitizedChain.putNumber("chainId", chainId);
                    sanitizedChain.put("rpcs", sanitizedUrls);
                    signedRpcArray.addValue(sanitizedChain);
                }
            }
        }

        String signedRpcConfig;
        // The result has the shape {"chains":[{"chainId":n,"rpcs":[{"url":...}]}]}. With no usable
        // chain it stays empty, and the stored and applied RPC config is left as it was.
        if (signedRpcArray.elements.size() == 0) {
            signedRpcConfig = "";
        } else {
            JsonObject chainsObj = new JsonObject();
            chainsObj.put("chains", signedRpcArray);
            signedRpcConfig = chainsObj.toString();
        }

        SharedPreferences.Editor editor = context.getApplicationContext().getSharedPreferences("remote_config", Context.MODE_PRIVATE).edit();

        // These keys are written on every apply, even when the response omits them. last_fetch
        // records the wall-clock time of this apply.
        editor.putBoolean("kill_switch", killSwitch).putInt("min_version", Math.max(0, minVersionCode)).putInt("latest_version_code", Math.max(0, latestVersionCode)).putString("latest_version_name", latestVersionName).putString("update_url", updateUrl2).putString("update_message", updateMessage).putString("features", features.toString()).putString("rollouts", rollouts.toString()).putString("blocked_domains", blockedDomains).putString("blocked_addresses", blockedAddresses).putString("restricted_countries", restrictedCountries).putLong("last_fetch", System.currentTimeMillis());

        // The conditional writes below keep earlier stored values when the response lacks the
        // section or it sanitized to nothing.
        if (!signedRpcConfig.isEmpty()) {
            editor.putString("signed_rpc_config", signedRpcConfig);
        }

        if (hasDapps) {
            editor.putString("dapps", sanitizedDapps);
        }

        if (hasVerified) {
            editor.putString("verified_tokens", spl.toString());
        }

        if (hasSpl) {
            editor.putString("verified_spl_tokens", splTokens.toString());
        }

        if (!multichainPriceProxyUrl.isEmpty()) {
            editor.putString("multichain_price_proxy_url", multichainPriceProxyUrl);
        }

        // A non-null value may be the empty string, which deliberately overwrites the stored URL
        // with "".
        if (solanaRpcUrl != null) {
            editor.putString("solana_rpc_url", solanaRpcUrl);
        }

        if (bitcoinEsploraUrl != null) {
            editor.putString("bitcoin_esplora_url", bitcoinEsploraUrl);
        }

        editor.putString("lifi_fee_percent", lifiFeePercent);
        editor.putString("lifi_integrator", lifiIntegrator);

        // The filtered changelog is stored only when the response carried a changelog object. A
        // present but fully rejected changelog stores "{}".
        if (hasChangelog) {
            editor.putString("changelog", changelogFiltered.toString());
        }

        // apply() updates the in-memory preferences at once and writes to disk in the background.
        // Readers in this process therefore see the new values before the registries below are
        // updated.
        editor.apply();
        // Pushes the same RPC JSON that was just stored into NetworkRegistry, so the running
        // process uses it without re-reading preferences.
        if (!signedRpcConfig.isEmpty()) {
            NetworkRegistry.applySignedRpcConfig(signedRpcConfig);
        }

        // The three registries are fed from the sanitized array, whose chainId, address, pin and
        // tags fields already match what the parse methods read.
        if (hasVerified) {
            TokenVerificationRegistry.replaceRemoteAllowList(parseChainAddresses(spl));
            TokenVerificationRegistry.replaceRemotePinned(parsePinnedAddresses(spl));
            TokenVerificationRegistry.replaceRemoteTags(parseTagMap(spl));
        }

        // Uses the sanitized SPL array, so parseTokenList sees validated mints and clamped
        // decimals.
        if (hasSpl) {
            TokenRegistry.updateExtraTokens(parseTokenList(splTokens));
        }
    }

    /**
     * Performs a blocking GET on the calling thread and applies the body only for a successful
     * response with a body. Network, parse and apply failures are logged, not thrown.
     */
    public final void fetchRemoteConfig() {
        String endpoint = "https://appvendor.example/remote-config-signed.json";
        if (TextUtils.isEmpty(endpoint)) {
            return;
        }
        try {
            RequestBuilder requestBuilder = new RequestBuilder(9);
            requestBuilder.url(endpoint);
            requestBuilder.get();
            HttpRequest request = requestBuilder.build();
            RawHttpResponse response = httpClient.newCall(request).execute();
            try {
                // A non-successful status simply returns after closing, leaving the stored
                // configuration as it was.
                if (response.isSuccessful() && response.body != null) {
                    applyRemoteConfig(response.body.string());
                }
            } catch (Throwable throwable) {
                // Closes the response before rethrowing. A close failure is attached as a
                // suppressed exception so that the original error is what reaches the outer catch.
                try {
                    response.close();
                } catch (Throwable throwable2) {
                    throwable.addSuppressed(throwable2);
                }

                throw throwable;
            }

            // Normal path: the response is closed after the body has been consumed by
            // applyRemoteConfig.
            response.close();
        } catch (Exception e) {
            // Logs the exception message combined with a fixed marker string. The failure is not
            // retried here, and nothing is written to preferences.
            TimberLog.tree.w(ErrorMessageFormatter.combine(e.getMessage(), "531189b8-3fdb-41f5-937b-dde592cdcad1.55716b9b-f6ab-423d-9f2e-7bfe75830a3d"), new Object[0]);
        }
    }
}
