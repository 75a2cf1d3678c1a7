/*
 * Sorts the picker's assets into EVM, Solana, Tron and Bitcoin lists and turns each non-empty list
 * into its own asynchronous source of balance maps keyed by SwapAssetPickerPolicy.key. EVM
 * balances are read from WalletTokenSync. The other families fetch account data for addresses
 * looked up from the wallet, and Bitcoin can use an address passed in. The sources are combined
 * and folded with mergeMaps into one running map, so each family's balances can appear as they
 * arrive; an asset with no entry has an unknown balance.
 */
package com.taltalor.app.swap.rango;

import android.content.Context;
import android.text.TextUtils;

import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.tokens.Token;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.AccountKeyLookup;
import unnamed.AppSchedulers;
import unnamed.BitcoinFetchResult;
import unnamed.BitcoinSchedulers;
import unnamed.BlockingSingle;
import unnamed.CallableStream;
import unnamed.CallbackSchedulers;
import unnamed.ChainOption;
import unnamed.Scheduler;
import unnamed.ResultMapper;
import unnamed.Deferred;
import unnamed.EmptyStreams;
import unnamed.FallbackStream;
import unnamed.FiatRateSource;
import unnamed.JsonTreeParser;
import unnamed.LongPair;
import unnamed.MappedDeferred;
import unnamed.NetworkType;
import unnamed.NullChecks;
import unnamed.ObservableStream;
import unnamed.ResultMerger;
import unnamed.ScanStream;
import unnamed.SharedStream;
import unnamed.TokenBalanceParser;
import unnamed.TokenUtils;
import unnamed.WalletFetchTask;
import unnamed.WalletTokenSync;
import unnamed.ZipStream;

/**
 * Loads wallet balances for the rows of the swap asset picker, grouped by chain family
 * (EVM, Solana, Tron and Bitcoin).
 */
public final class SwapAssetPickerBalanceService
{
    private static final BigDecimal SATS_PER_BTC = new BigDecimal("100000000");

    private SwapAssetPickerBalanceService()
    {
    }

    /**
     * Delegates to loadProgressively, so the same null and empty checks apply, and wraps the
     * resulting stream in a BlockingSingle.
     */
    public static Deferred load(Context context, WalletTokenSync walletTokens,
            Wallet wallet, List<RangoAsset> assets, String bitcoinAddress)
    {
        ObservableStream progressive = loadProgressively(context, walletTokens, wallet, assets, bitcoinAddress);
        Map<String, SwapAssetBalance> defaultItem = Collections.emptyMap();
        NullChecks.requireNonNull(defaultItem, "defaultItem is null");
        return new BlockingSingle(progressive);
    }

    public static ObservableStream loadProgressively(Context context, WalletTokenSync walletTokens,
            Wallet wallet, List<RangoAsset> assets, String bitcoinAddress)
    {
        // A missing context, wallet or asset list, or an empty asset list, gives an empty stream
        // with no balances.
        if (context == null || wallet == null || assets == null || assets.isEmpty())
        {
            return EmptyStreams.EMPTY;
        }

        List<RangoAsset> evmAssets = new ArrayList<>();
        List<RangoAsset> solanaAssets = new ArrayList<>();
        List<RangoAsset> tronAssets = new ArrayList<>();
        List<RangoAsset> bitcoinAssets = new ArrayList<>();
        // The checks run in order, so an asset that satisfies several goes to the first matching
        // list; null assets and assets of none of the four families are dropped and never get a
        // balance entry.
        for (RangoAsset asset : assets)
        {
            if (asset == null) continue;
            if (asset.isEvm())
            {
                evmAssets.add(asset);
            }
            else if (asset.isSolana())
            {
                solanaAssets.add(asset);
            }
            else if (asset.isTron())
            {
                tronAssets.add(asset);
            }
            else if (asset.isBitcoin())
            {
                bitcoinAssets.add(asset);
            }
        }

        ObservableStream<Map<String, SwapAssetBalance>> evm;
        if (evmAssets.isEmpty())
        {
            evm = null;
        }
        else
        {
            // loadEvm is passed as a lambda, so the wallet token lookup does not run at this call.
            ObservableStream<Map<String, SwapAssetBalance>> evmSource =
                    new CallableStream<>(() -> loadEvm(walletTokens, evmAssets));
            Map<String, SwapAssetBalance> fallback = Collections.emptyMap();
            NullChecks.requireNonNull(fallback, "item is null");
            evm = new FallbackStream<>(evmSource, new ResultMapper(fallback, 1), 4)
                    .subscribeOn(AppSchedulers.COMPUTATION);
        }
        // Holds one stream per non-EVM family that has assets, each subscribed on the computation
        // scheduler.
        List<ObservableStream<Map<String, SwapAssetBalance>>> networks = new ArrayList<>();
        if (!solanaAssets.isEmpty())
        {
            networks.add(loadSolana(context, wallet.address, solanaAssets)
                    .toStream()
                    .subscribeOn(AppSchedulers.COMPUTATION));
        }
        if (!tronAssets.isEmpty())
        {
            networks.add(loadTron(context, wallet.address, tronAssets)
                    .toStream()
                    .subscribeOn(AppSchedulers.COMPUTATION));
        }
        if (!bitcoinAssets.isEmpty())
        {
            networks.add(loadBitcoin(context, wallet.address, bitcoinAssets, bitcoinAddress)
                    .toStream()
                    .subscribeOn(AppSchedulers.COMPUTATION));
        }

        Scheduler callbackScheduler = CallbackSchedulers.DEFAULT;
        ObservableStream<Map<String, SwapAssetBalance>> selected;
        // There are four cases: EVM plus other families, EVM only, other families only, or
        // nothing. The last arises when every asset was dropped during classification.
        if (evm != null && !networks.isEmpty())
        {
            // The EVM stream comes first in the sources, ahead of the merged non-EVM streams,
            // which are observed on the callback scheduler.
            ObservableStream[] sources = {evm, ObservableStream.merge(networks).observeOn(callbackScheduler)};
            selected = new ZipStream(ObservableStream.concat(sources), ResultMerger.DEFAULT);
        }
        else if (evm != null)
        {
            selected = evm;
        }
        else if (!networks.isEmpty())
        {
            selected = ObservableStream.merge(networks)
                    .observeOn(callbackScheduler);
        }
        else
        {
            return EmptyStreams.EMPTY;
        }

        // Each emission is merged into the balances collected so far.
        Map<String, SwapAssetBalance> initialProgress = Collections.emptyMap();
        NullChecks.requireNonNull(initialProgress, "initialValue is null");
        // Because mergeMaps lets the newer map win, a key reported by a later emission replaces
        // the earlier balance for that asset.
        ObservableStream<Map<String, SwapAssetBalance>> progress = new ScanStream<>(selected,
                new ResultMapper(initialProgress, 1), SwapAssetPickerBalanceService::mergeMaps);
        return new SharedStream<>(progress, 1);
    }

    /**
     * The Solana address is index 1 of the looked-up account keys; when it is missing or empty,
     * the result is an empty map and no fetch is made.
     */
    private static Deferred<Map<String, SwapAssetBalance>> loadSolana(Context context, String walletAddress, List<RangoAsset> assets)
    {
        String[] accountKeys = AccountKeyLookup.lookupKeys(context, walletAddress);
        String address = accountKeys == null ? "" : accountKeys[1];
        if (TextUtils.isEmpty(address))
        {
            return Deferred.just(Collections.<String, SwapAssetBalance>emptyMap());
        }
        // The native holdings and the token list are combined into a single buildNonEvm call, and
        // a source that emits nothing defaults to an empty map.
        return Deferred.zip(TokenBalanceParser.buildSizeEightHolder(address), TokenBalanceParser.buildSizeSixHolder(address),
                (heldCoins, tokens) -> buildNonEvm(context, NetworkType.SOLANA, (BitcoinFetchResult) heldCoins, (List<ChainOption>) tokens, assets))
                .defaultIfEmpty(Collections.<String, SwapAssetBalance>emptyMap());
    }

    /**
     * Works like loadSolana, except that the Tron address is index 0 of the account keys.
     */
    private static Deferred<Map<String, SwapAssetBalance>> loadTron(Context context, String walletAddress, List<RangoAsset> assets)
    {
        String[] accountKeys = AccountKeyLookup.lookupKeys(context, walletAddress);
        String address = accountKeys == null ? "" : accountKeys[0];
        if (TextUtils.isEmpty(address))
        {
            return Deferred.just(Collections.<String, SwapAssetBalance>emptyMap());
        }
        return Deferred.zip(TokenUtils.createSourceSmall(address), TokenUtils.createSourceLarge(address),
                (heldCoins, tokens) -> buildNonEvm(context, NetworkType.TRON, (BitcoinFetchResult) heldCoins, (List<ChainOption>) tokens, assets))
                .defaultIfEmpty(Collections.<String, SwapAssetBalance>emptyMap());
    }

    /**
     * A non-empty bitcoinAddress argument is used as given. Otherwise index 0 of the Bitcoin
     * account keys is looked up, and with neither the result is an empty map.
     */
    private static Deferred<Map<String, SwapAssetBalance>> loadBitcoin(Context context, String walletAddress,
            List<RangoAsset> assets, String bitcoinAddress)
    {
        if (TextUtils.isEmpty(bitcoinAddress))
        {
            String[] accountKeys = AccountKeyLookup.lookupBitcoinKeys(context, walletAddress);
            bitcoinAddress = accountKeys == null ? "" : accountKeys[0];
        }
        if (TextUtils.isEmpty(bitcoinAddress))
        {
            return Deferred.just(Collections.<String, SwapAssetBalance>emptyMap());
        }

        Scheduler callbackScheduler = BitcoinSchedulers.SCHEDULER;
        WalletFetchTask walletData = new WalletFetchTask(context, bitcoinAddress, 1);
        Deferred<LongPair> balanceFetch = new BlockingSingle<>(walletData, 3);
        return new MappedDeferred<>(balanceFetch, sats -> buildBitcoinBalances(assets, context, sats), 1)
                .defaultIfEmpty(Collections.<String, SwapAssetBalance>emptyMap());
    }

    /**
     * Only the first asset gets an entry; the list is non-empty because loadBitcoin runs only when
     * Bitcoin assets exist. The amount is sats.first divided by 100,000,000, so 150000000 sats
     * give 1.50000000 BTC, and the 8-digit scale keeps that division exact.
     */
    private static Map<String, SwapAssetBalance> buildBitcoinBalances(List<RangoAsset> assets, Context context, LongPair sats)
    {
        BigDecimal amount = BigDecimal.valueOf(sats.first).divide(SATS_PER_BTC, 8, RoundingMode.DOWN);
        BigDecimal usd = usdValue(amount, JsonTreeParser.fiatRates(context)
                .getPrice(NetworkType.BITCOIN, "BTC"), assets.get(0));
        Map<String, SwapAssetBalance> balances = new LinkedHashMap<>();
        balances.put(SwapAssetPickerPolicy.key(assets.get(0)), new SwapAssetBalance(amount, usd));
        return balances;
    }

    /**
     * Null, blank or unparseable text reads as zero, so a malformed balance shows as a zero
     * balance rather than an unknown one.
     */
    private static BigDecimal decimal(String value)
    {
        try
        {
            return value == null || value.trim().isEmpty() ? BigDecimal.ZERO : new BigDecimal(value.trim());
        }
        catch (RuntimeException ex)
        {
            return BigDecimal.ZERO;
        }
    }

    /**
     * A price of zero or less yields null unless the symbol is USDT, USDC or DAI, which are priced
     * at 1; so 2.5 USDT with no price gives 2.50000000. A product that truncates to zero at 8
     * digits, such as 0.000000001 at one dollar, also gives null.
     */
    private static BigDecimal usdValue(BigDecimal amount, double usdPerUnit, RangoAsset asset)
    {
        if (usdPerUnit <= 0 && isStablecoin(asset.symbol)) usdPerUnit = 1d;
        if (usdPerUnit <= 0) return null;
        BigDecimal usd = amount.multiply(BigDecimal.valueOf(usdPerUnit))
                .setScale(8, RoundingMode.DOWN);
        return usd.signum() > 0 ? usd : null;
    }

    /**
     * The symbol must match exactly, ignoring case, so prefixed or suffixed variants are not
     * treated as stablecoins.
     */
    private static boolean isStablecoin(String symbol)
    {
        String upper = symbol == null ? "" : symbol.toUpperCase(Locale.ROOT);
        return "USDT".equals(upper) || "USDC".equals(upper) || "DAI".equals(upper);
    }

    /** Joins an account's native balance and held tokens to the picker rows of a non-EVM chain. */
    private static Map<String, SwapAssetBalance> buildNonEvm(Context context, NetworkType network, BitcoinFetchResult heldCoins,
            List<ChainOption> tokens, List<RangoAsset> assets)
    {
        Map<String, SwapAssetBalance> balances = new LinkedHashMap<>();
        // When heldCoins is null or empty, nothing is added, not even zero entries, so every asset
        // of the family stays unknown.
        if (heldCoins != null && !heldCoins.isEmpty())
        {
            FiatRateSource rateTable = JsonTreeParser.fiatRates(context);
            for (RangoAsset asset : assets)
            {
                if (asset.isNativeAsset())
                {
                    BigDecimal amount = decimal(heldCoins.balance);
                    // The native coin is priced by the network's own symbol.
                    BigDecimal usd = usdValue(amount, rateTable.getPrice(network, network.symbol), asset);
                    balances.put(SwapAssetPickerPolicy.key(asset), new SwapAssetBalance(amount, usd));
                }
                else
                {
                    ChainOption held = findToken(tokens, asset.address);
                    if (held == null)
                    {
                        // The token is not among the account's holdings, so its balance is zero rather than unknown.
                        balances.put(SwapAssetPickerPolicy.key(asset), new SwapAssetBalance(BigDecimal.ZERO, null));
                    }
                    else
                    {
                        BigDecimal amount = decimal(held.balance);
                        // A holding that carries a positive price supplies the USD value directly.
                        // Otherwise the rate table is looked up by the token address and applied
                        // through usdValue.
                        BigDecimal usd = held.hasPrice && held.price > 0 ? BigDecimal.valueOf(held.price)
                                .setScale(8, RoundingMode.DOWN) : usdValue(amount, rateTable.getPrice(network, held.address), asset);
                        balances.put(SwapAssetPickerPolicy.key(asset), new SwapAssetBalance(amount, usd));
                    }
                }
            }
        }
        return balances;
    }

    /** Resolve an asset to its token, then count the amount and value. */
    private static Map<String, SwapAssetBalance> loadEvm(WalletTokenSync walletTokens, List<RangoAsset> assets)
    {
        Map<String, SwapAssetBalance> balances = new LinkedHashMap<>();
        if (walletTokens == null) return balances;
        for (RangoAsset asset : assets)
        {
            long chainId = RangoAssetCatalog.chainIdForBlockchain(asset.blockchain);
            Token token = asset.isNativeAsset()
                    ? walletTokens.getTokenForChain(chainId)
                    : walletTokens.getToken(chainId, asset.address);
            if (token == null || token.getBalanceRaw() == null) continue;
            // The raw balance is shifted by the asset's decimals, so 1500000 with 6 decimals gives
            // 1.500000; negative decimals count as 0.
            BigDecimal amount = token.getBalanceRaw().movePointLeft(Math.max(0, asset.decimals));
            BigDecimal usd;
            try
            {
                // The fiat balance is divided by the exchange rate, negatives are clamped to zero
                // and the result is cut to 8 digits. A zero rate gives infinity or NaN, which
                // BigDecimal.valueOf rejects with NumberFormatException, so the value falls back
                // to zero and then to null.
                usd = BigDecimal.valueOf(walletTokens.getFiatBalance(chainId, token.getAddress())
                        / walletTokens.balanceSource.exchangeRate)
                        .max(BigDecimal.ZERO).setScale(8, RoundingMode.DOWN);
            }
            catch (RuntimeException ignored)
            {
                usd = BigDecimal.ZERO;
            }
            if (usd.signum() <= 0) usd = null;
            balances.put(SwapAssetPickerPolicy.key(asset), new SwapAssetBalance(amount, usd));
        }
        return balances;
    }

    /**
     * Returns the first holding whose address equals the given one ignoring case; a null address
     * is compared as an empty string.
     */
    private static ChainOption findToken(List<ChainOption> javaTokens, String address)
    {
        if (javaTokens == null) return null;
        for (ChainOption held : javaTokens)
        {
            if (held.address.equalsIgnoreCase(address == null ? "" : address))
            {
                return held;
            }
        }
        return null;
    }

    /**
     * Entries of second override those of first for the same key. The result keeps the first map's
     * order, followed by the new keys from second, and a null argument counts as empty.
     */
    public static Map<String, SwapAssetBalance> mergeMaps(Map<String, SwapAssetBalance> first, Map<String, SwapAssetBalance> second)
    {
        Map<String, SwapAssetBalance> merged = new LinkedHashMap<>();
        if (first != null) merged.putAll(first);
        if (second != null) merged.putAll(second);
        return merged;
    }
}
