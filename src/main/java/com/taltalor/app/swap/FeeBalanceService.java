/*
 * Reads the owner's balance of every fee asset over JSON-RPC and keeps only the positive ones.
 * load checks the owner, streams FeeAssetRegistry.all() through loadBalanceSingle, which hands
 * loadOne to BlockingSingle, and filters the results with hasNonZeroBalance. loadOne uses
 * eth_getBalance for native assets and a balanceOf eth_call for tokens. It turns every exception
 * into null, which the filter drops along with zero amounts.
 */
package com.taltalor.app.swap;

import com.taltalor.app.repository.ChainRepository;

import org.web3j.protocol.Web3j;
import org.web3j.protocol.core.DefaultBlockParameterName;
import org.web3j.protocol.core.methods.response.EthCall;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.Collections;

import unnamed.AbiDecoder;
import unnamed.BlockingSingle;
import unnamed.Deferred;
import unnamed.ThrowingFunction;
import unnamed.LazyHolder;
import unnamed.ObservableStream;
import unnamed.SourceEmitter;
import unnamed.ValueSupplier;

/**
 * On-chain balance reads for the swap fee assets.
 *
 * <p>{@link #load(String)} reads every registered asset for an owner; failed
 * reads and zero balances are left out of the result.
 */
public final class FeeBalanceService
{
    private static final String BALANCE_OF_SELECTOR = "0x70a08231"; // balanceOf(address)

    private FeeBalanceService() {}

    /** Balance of one asset at [owner]. */
    public static final class FeeBalance
    {
        public final FeeAssetRegistry.FeeAsset asset;
        public final BigInteger raw;

        public FeeBalance(FeeAssetRegistry.FeeAsset asset, BigInteger raw)
        {
            this.asset = asset;
            // A null raw amount becomes zero, so isZero and formatted never see null.
            this.raw = raw == null ? BigInteger.ZERO : raw;
        }

        public boolean isZero()
        {
            return raw.signum() == 0;
        }

        /** Display amount with trailing zeros stripped ("123.45"). */
        public String formatted()
        {
            try
            {
                // Scales the integer amount by the asset's decimals: raw 123450000 with 6 decimals
                // gives 123.450000, and stripping zeros gives "123.45".
                BigDecimal value = new BigDecimal(raw).movePointLeft(asset.decimals);
                // A zero amount returns "0" directly rather than a scaled zero such as 0.000000.
                if (value.signum() == 0) return BigDecimal.ZERO.toPlainString();
                return value.stripTrailingZeros().toPlainString();
            }
            catch (RuntimeException e)
            {
                // If the scaling throws, the unscaled integer digits are shown instead.
                return raw.toString();
            }
        }
    }

    public static Deferred load(String owner)
    {
        // Only a 42-character string starting with lowercase "0x" is accepted, and the characters
        // after the prefix are not checked. Anything else yields an empty list without any network
        // call.
        if (owner == null || !owner.startsWith("0x") || owner.length() != 42)
        {
            return Deferred.of(Collections.emptyList());
        }
        ObservableStream assets = ObservableStream.fromList(FeeAssetRegistry.all());
        SourceEmitter balances = new SourceEmitter(assets,
                (ThrowingFunction<Object, Object>) asset -> loadBalanceSingle((FeeAssetRegistry.FeeAsset) asset, owner), 2);
        return new SourceEmitter(balances, (ValueSupplier) balance -> hasNonZeroBalance((FeeBalance) balance), 1).observe();
    }

    /** Reads one asset's balance in the background. */
    public static Deferred loadBalanceSingle(FeeAssetRegistry.FeeAsset asset, String owner)
    {
        return new BlockingSingle(() -> loadOne(asset, owner), 3)
                .subscribeOn(LazyHolder.LAZY_TWO);
    }

    private static boolean hasNonZeroBalance(FeeBalance balance)
    {
        return balance != null && !balance.isZero();
    }

    public static FeeBalance loadOne(FeeAssetRegistry.FeeAsset asset, String owner)
    {
        try
        {
            // Any failure from here on, including getting the client for the chain, is caught
            // below and becomes null.
            Web3j web3j = ChainRepository.getWeb3j(asset.chainId);
            BigInteger raw;
            if (asset.isNative())
            {
                raw = web3j.ethGetBalance(owner, DefaultBlockParameterName.LATEST).send().getBalance();
            }
            else
            {
                // The call data is the selector followed by the owner address as one
                // 64-hex-character ABI word, built with AbiDecoder.decodeUint and
                // AbiDecoder.toPaddedHex.
                String data = BALANCE_OF_SELECTOR + AbiDecoder.toPaddedHex(AbiDecoder.decodeUint(owner), 64, false);
                EthCall response = web3j.ethCall(
                        org.web3j.protocol.core.methods.request.Transaction.createEthCallTransaction(owner, asset.contract, data),
                        DefaultBlockParameterName.LATEST).send();
                String result = response == null ? null : response.getValue();
                // A missing response or an empty return value counts as a zero balance rather than
                // a failure, so the filter in load drops it like any other zero.
                raw = (result == null || result.isEmpty())
                        ? BigInteger.ZERO
                        : AbiDecoder.decodeUint(result);
            }
            return new FeeBalance(asset, raw);
        }
        catch (Exception e)
        {
            return null;
        }
    }

}
