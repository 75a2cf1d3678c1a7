/*
 * Works out a transfer's direction, amount and token for one wallet address from fetched
 * transaction JSON. resolveTokenTransfer first checks a shared cache keyed by signature. On a miss
 * it fetches the transaction and looks for an owned token balance whose post amount differs from
 * its matching pre amount. Failing that, it compares the integer balances at the address's account
 * index. The JSON helpers turn missing, null or unreadable values into empty strings, zero or a
 * given default. Further helpers shorten addresses, format scaled amounts and deduplicate balance
 * entries by address.
 */
package unnamed;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.concurrent.ConcurrentHashMap;

public abstract class TokenBalanceParser {
    /**
     * Shared across threads. resolveTokenTransfer empties it completely once it holds 200 entries,
     * rather than evicting single ones.
     */
    public static final ConcurrentHashMap transactionCache = new ConcurrentHashMap();

    /**
     * Prefers uiAmountString and falls back to the string form of uiAmount. A missing object, both
     * fields empty or null, or text BigDecimal cannot parse all give zero.
     */
    public static BigDecimal parseUiTokenAmount(JsonObject json) {
        try {
            JsonObject uiTokenAmount = json.getObject("uiTokenAmount");
            if (uiTokenAmount != null) {
                String amount = getStringOrEmpty(uiTokenAmount, "uiAmountString");
                if (amount.isEmpty() && uiTokenAmount.members.containsKey("uiAmount")) {
                    JsonValue uiAmount = uiTokenAmount.getElement("uiAmount");
                    if (!(uiAmount instanceof JsonNull)) {
                        amount = uiTokenAmount.getElement("uiAmount").asString();
                    }
                }
                if (!amount.isEmpty()) {
                    return new BigDecimal(amount);
                }
            }
        } catch (RuntimeException e) {
            // unreadable amounts count as zero
        }
        return BigDecimal.ZERO;
    }

    public static String getStringOrEmpty(JsonObject json, String key) {
        if (!json.members.containsKey(key)) {
            return "";
        }
        return !(json.getElement(key) instanceof JsonNull) ? json.getElement(key).asString() : "";
    }

    /**
     * An absent key, JSON null, or an element asInt cannot convert all give defaultValue.
     */
    public static int getIntOrDefault(JsonObject json, String key, int defaultValue) {
        if (!json.members.containsKey(key)) {
            return defaultValue;
        }
        if (!(json.getElement(key) instanceof JsonNull)) {
            try {
                return json.getElement(key).asInt();
            } catch (RuntimeException e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    /**
     * Entries may be bare strings or objects holding a pubkey. Returns the first index whose key
     * equals owner, or -1 when keys is null or nothing matches.
     */
    public static int findAccountIndex(ValueList keys, String owner) {
        if (keys == null) {
            return -1;
        }
        for (int i = 0; i < keys.elements.size(); i++) {
            JsonValue keyElement = keys.getElement(i);
            String pubkey = keyElement instanceof JsonPrimitive ? keys.getElement(i).asString() : getStringOrEmpty(keys.getElement(i).asJsonObject(), "pubkey");
            if (owner.equals(pubkey)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Finds the pre entry with the same accountIndex and mint as the given entry. Entries lacking
     * accountIndex all default to -1 and so match each other. No match or a null list gives zero,
     * so a new token account counts its whole post amount as the change.
     */
    public static BigDecimal findBalanceAmount(ValueList balances, JsonObject preBalance) {
        if (balances == null) {
            return BigDecimal.ZERO;
        }
        int idx = getIntOrDefault(preBalance, "accountIndex", -1);
        String mint = getStringOrEmpty(preBalance, "mint");
        for (int i = 0; i < balances.elements.size(); i++) {
            JsonObject bal = balances.getElement(i).asJsonObject();
            if (getIntOrDefault(bal, "accountIndex", -1) == idx && mint.equals(getStringOrEmpty(bal, "mint"))) {
                return parseUiTokenAmount(bal);
            }
        }
        return BigDecimal.ZERO;
    }

    /**
     * Keeps the first and last four characters, so "ABCDEFGHIJ" becomes "ABCD...GHIJ".
     */
    public static String shortenAddress(String address) {
        if (address.length() <= 8) {
            return address;
        }
        return address.substring(0, 4) + "..." + address.substring(address.length() - 4);
    }

    /**
     * Shifts the raw amount left by decimals and truncates to at most six places. Raw 1234567890
     * with 9 decimals gives 1.234567890, cut to 1.234567. Any zero prints as "0" rather than a
     * scaled zero such as 0.000000.
     */
    public static String formatAmount(BigDecimal decimal, int decimals) {
        BigDecimal scaled = decimal.movePointLeft(decimals).setScale(Math.min(decimals, 6), RoundingMode.DOWN);
        return (scaled.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : scaled.stripTrailingZeros()).toPlainString();
    }

    /**
     * Keeps one entry per address, in order of first appearance.
     */
    public static ArrayList deduplicateBalances(ArrayList balances) {
        LinkedHashMap map = new LinkedHashMap();
        for (ChainOption entry : (ArrayList<ChainOption>) balances) {
            ChainOption existing = (ChainOption) map.get(entry.address);
            if (existing != null) {
                // a non-zero entry is kept; it is replaced only by a readable non-zero one
                try {
                    if (new BigDecimal(existing.rawBalance).signum() != 0) {
                        continue;
                    }
                } catch (RuntimeException e) {
                }
                // Reached when the kept balance is zero or cannot be parsed. The newcomer replaces
                // it only if its own balance parses as non-zero.
                try {
                    if (new BigDecimal(entry.rawBalance).signum() == 0) {
                        continue;
                    }
                } catch (RuntimeException e) {
                    continue;
                }
            }
            // Putting an existing key keeps its original LinkedHashMap position, so a replacement
            // does not change output order.
            map.put(entry.address, entry);
        }
        return new ArrayList(map.values());
    }

    /**
     * Same as buildSizeEightHolder except the loader gets 6 instead of 8.
     */
    public static CallableSingle buildSizeSixHolder(String address) {
        WalletDataLoader callback = new WalletDataLoader(address, 6);
        return new CallableSingle(callback, 3);
    }

    public static CallableSingle buildSizeEightHolder(String address) {
        WalletDataLoader callback = new WalletDataLoader(address, 8);
        return new CallableSingle(callback, 3);
    }

    /**
     * Takes network, signature, label and status from cached. A cache hit contributes only
     * direction, symbol, amount, counterparty and contract address, keeping cached's timestamp and
     * status.
     */
    public static ExplorerLinkData resolveTokenTransfer(String address, ExplorerLinkData cached) {
        String status = cached.status;
        String label = cached.url;
        NetworkType network = cached.chain;
        String signature = cached.hash;
        ConcurrentHashMap cache = transactionCache;
        ExplorerLinkData hit = (ExplorerLinkData) cache.get(signature);
        if (hit != null) {
            return new ExplorerLinkData(network, signature, cached.timestamp, status, hit.direction, hit.symbol, hit.amount, hit.counterparty, label, hit.contractAddress);
        }
        try {
            // Any exception from the fetch or the parsing returns cached unchanged, as does a
            // missing result or meta.
            JsonObject requestResult = SolanaRpc.fetchTransaction(signature);
            JsonObject result = requestResult.getObject("result");
            if (result != null) {
                JsonObject meta = result.getObject("meta");
                if (meta != null) {
                    // A present, non-null err marks the transfer "failed" but keeps cached's other
                    // fields. This result is not stored in the cache.
                    if (meta.members.containsKey("err")) {
                        JsonValue err = meta.getElement("err");
                        if (!(err instanceof JsonNull)) {
                            return new ExplorerLinkData(network, signature, cached.timestamp, "failed", cached.direction, cached.symbol, cached.amount, cached.counterparty, label, cached.contractAddress);
                        }
                    }
                    ValueList postBalances = meta.getArray("postTokenBalances");
                    ValueList preBalances = meta.getArray("preTokenBalances");
                    // Outgoing is the default; a positive change yields an empty direction string.
                    String direction = "out";
                    if (postBalances != null) {
                        // Only the first token balance owned by address with a non-zero change is
                        // reported. Its mint becomes the contract address, and the symbol comes
                        // from the registry, or is empty if the mint is unknown.
                        for (int i = 0; i < postBalances.elements.size(); i++) {
                            JsonObject post = postBalances.getElement(i).asJsonObject();
                            String owner = getStringOrEmpty(post, "owner");
                            if (address.equals(owner)) {
                                String mint = getStringOrEmpty(post, "mint");
                                BigDecimal postAmount = parseUiTokenAmount(post);
                                BigDecimal preAmount = findBalanceAmount(preBalances, post);
                                // A post of 5 against a pre of 7.5 gives a delta of -2.5, so the
                                // direction is "out" and the amount is "2.5".
                                BigDecimal delta = postAmount.subtract(preAmount);
                                if (delta.signum() != 0) {
                                    String direction2 = delta.signum() > 0 ? "" : direction;
                                    SolanaTokenInfo tokenInfo = TokenRegistry.getTokenByAddress(mint);
                                    BigDecimal absDelta = delta.abs();
                                    ExplorerLinkData result2 = new ExplorerLinkData(network, signature, cached.timestamp, status, direction2, tokenInfo == null ? "" : tokenInfo.symbol, (absDelta.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : absDelta.stripTrailingZeros()).toPlainString(), "", label, mint);
                                    // The size check before each put keeps the cache at 200
                                    // entries or fewer.
                                    if (cache.size() >= 200) {
                                        cache.clear();
                                    }
                                    cache.put(signature, result2);
                                    return result2;
                                }
                            }
                        }
                    }
                    // Fallback when no owned token balance changed: compare the integer balances
                    // at the address's index in accountKeys.
                    ValueList preBal = meta.getArray("preBalances");
                    ValueList postBal = meta.getArray("postBalances");
                    JsonObject transaction = result.getObject("transaction");
                    // transaction and message are not null-checked here. If either is missing, the
                    // exception is caught and cached is returned.
                    ValueList accountKeys = transaction.getObject("message").getArray("accountKeys");
                    int accountIndex = findAccountIndex(accountKeys, address);
                    if (accountIndex >= 0 && preBal != null && postBal != null && accountIndex < preBal.elements.size() && accountIndex < postBal.elements.size()) {
                        long delta2 = postBal.getElement(accountIndex).asLong() - preBal.getElement(accountIndex).asLong();
                        if (delta2 != 0) {
                            String direction3 = delta2 > 0 ? "" : "out";
                            // The integer change is shifted nine places, so -1500000000 gives
                            // "out" and "1.5".
                            BigDecimal bd = BigDecimal.valueOf(Math.abs(delta2)).movePointLeft(9);
                            ExplorerLinkData result3 = new ExplorerLinkData(network, signature, cached.timestamp, status, direction3, "", (bd.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : bd.stripTrailingZeros()).toPlainString(), "", label, "");
                            if (cache.size() >= 200) {
                                cache.clear();
                            }
                            cache.put(signature, result3);
                            return result3;
                        }
                    }
                    // When no balance for the address changed, cached is returned and nothing is
                    // cached.
                    return cached;
                }
                return cached;
            }
            return cached;
        } catch (Exception e) {
            return cached;
        }
    }
}
