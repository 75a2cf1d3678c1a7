/*
 * Holds the wallet, family and address used for the source side of a swap, and hands them to
 * another screen through Intent extras. from picks the address by family. EVM uses the wallet's
 * address, Bitcoin reads an address and a descriptor through the account lookup, and Tron and
 * Solana select from a two-element lookup. canSign then decides whether the held data is enough to
 * sign.
 */
package com.taltalor.app.swap.rango;

import android.content.Context;
import android.content.Intent;

import com.taltalor.app.entity.Wallet;

import unnamed.AccountKeyLookup;

/** The selected account for the source family, already hydrated with Bitcoin signing metadata. */
public final class RangoSourceAccount {
    public final Wallet wallet;
    public final RangoRouteCapability.Family family;
    public final String address;
    public final String bitcoinDescriptor;
    public final boolean bitcoinWatchOnly;

    private RangoSourceAccount(Wallet wallet, RangoRouteCapability.Family family,
                               String address, String bitcoinDescriptor,
                               boolean bitcoinWatchOnly) {
        this.wallet = wallet;
        this.family = family;
        // Null address and descriptor become empty strings, so canSign and applyTo never see null.
        this.address = safe(address);
        this.bitcoinDescriptor = safe(bitcoinDescriptor);
        this.bitcoinWatchOnly = bitcoinWatchOnly;
    }

    public static RangoSourceAccount from(Context context, Wallet wallet, RangoAsset source) {
        RangoRouteCapability.Family family = RangoRouteCapability.family(source);
        // A null wallet, or an asset with no known family, gives null, so callers must check the
        // result before calling applyTo or canSign.
        if (wallet == null || family == null) return null;
        if (family == RangoRouteCapability.Family.EVM) {
            return new RangoSourceAccount(wallet, family, wallet.address, "", false);
        }
        if (family == RangoRouteCapability.Family.BITCOIN) {
            String[] keys = AccountKeyLookup.bitcoinAccount(context, wallet.address);
            // A failed lookup stores empty strings, which canSign then rejects.
            return new RangoSourceAccount(wallet, family, keys == null ? "" : keys[0],
                    keys == null ? "" : keys[1], false);
        }
        String[] keys = AccountKeyLookup.tronSolanaAddresses(context, wallet.address);
        String address = keys == null ? "" :
                family == RangoRouteCapability.Family.TRON ? keys[0] : keys[1];
        return new RangoSourceAccount(wallet, family, address, "", false);
    }

    public void applyTo(Intent intent, RangoAsset source) {
        // The asset extras come from the source argument, not from this account. Only the
        // family-specific extra below carries the held address, and EVM adds a chain id instead.
        intent.putExtra("wallet", wallet);
        intent.putExtra("rango_source_address", source.address);
        intent.putExtra("rango_source_symbol", source.symbol);
        intent.putExtra("rango_source_decimals", source.decimals);
        if (family == RangoRouteCapability.Family.EVM) {
            intent.putExtra("rango_source_chain_id",
                    RangoAssetCatalog.chainIdForBlockchain(source.blockchain));
        } else if (family == RangoRouteCapability.Family.BITCOIN) {
            intent.putExtra("rango_source_bitcoin_address", address);
            intent.putExtra("rango_source_bitcoin_descriptor", bitcoinDescriptor);
            intent.putExtra("rango_source_bitcoin_watch_only", bitcoinWatchOnly);
        } else if (family == RangoRouteCapability.Family.TRON) {
            intent.putExtra("rango_source_tron_address", address);
        } else if (family == RangoRouteCapability.Family.SOLANA) {
            intent.putExtra("rango_source_solana_address", address);
        }
    }

    public boolean canSign() {
        // Requires a wallet and a non-blank address; Bitcoin also requires a non-blank descriptor
        // and not watch-only. For example, a Bitcoin account whose lookup failed has an empty
        // address and descriptor, so it cannot sign.
        return wallet != null && !address.trim().isEmpty()
                && (family != RangoRouteCapability.Family.BITCOIN
                || (!bitcoinWatchOnly && !bitcoinDescriptor.trim().isEmpty()));
    }

    private static String safe(String value) { return value == null ? "" : value; }
}
