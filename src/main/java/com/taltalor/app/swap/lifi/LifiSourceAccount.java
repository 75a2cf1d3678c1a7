/*
 * Works out which address a wallet would sign a LI.FI swap from, plus a descriptor for Bitcoin,
 * based on the chain family of the source asset. from builds the account, applyTo copies it into
 * an Intent's extras, and canSign tells whether enough was found to sign.
 */
package com.taltalor.app.swap.lifi;

import android.content.Context;
import android.content.Intent;

import com.taltalor.app.entity.Wallet;
import com.taltalor.app.swap.rango.RangoAsset;
import com.taltalor.app.swap.rango.RangoRecipientResolver;

import unnamed.AccountKeyLookup;

public final class LifiSourceAccount
{
    public final Wallet wallet;
    public final LifiAsset source;
    public final String address;
    public final String bitcoinDescriptor;

    private LifiSourceAccount(Wallet wallet, LifiAsset source, String address,
                              String bitcoinDescriptor)
    {
        this.wallet = wallet;
        this.source = source;
        // A null address or descriptor becomes an empty string, so canSign and applyTo can trim
        // and store them without null checks.
        this.address = address == null ? "" : address;
        this.bitcoinDescriptor = bitcoinDescriptor == null ? "" : bitcoinDescriptor;
    }

    public static LifiSourceAccount from(Context context, Wallet wallet, RangoAsset from)
    {
        // The conversion runs before the null checks, so a RangoAsset that LifiAsset.from cannot
        // map also yields null.
        LifiAsset source = LifiAsset.from(from);
        if (context == null || wallet == null || source == null) return null;
        if (source.isEvm())
        {
            return new LifiSourceAccount(wallet, source, wallet.address, "");
        }
        if (source.isBitcoin())
        {
            // Bitcoin takes its address from RangoRecipientResolver and its descriptor from the
            // second element of the account lookup. A null lookup leaves the descriptor empty,
            // which makes canSign false.
            String[] accounts = AccountKeyLookup.bitcoinAccount(context, wallet.address);
            return new LifiSourceAccount(
                    wallet,
                    source,
                    RangoRecipientResolver.resolve(context, wallet, from),
                    accounts == null ? "" : accounts[1]);
        }
        // Any other chain family uses the second element of the non-EVM account lookup as the
        // address, or an empty string when the lookup returns null.
        String[] evm = AccountKeyLookup.nonEvmAccount(context, wallet.address);
        return new LifiSourceAccount(wallet, source, evm == null ? "" : evm[1], "");
    }

    public void applyTo(Intent intent, RangoAsset fromAsset)
    {
        intent.putExtra("wallet", wallet);
        intent.putExtra("lifi_source_chain_id", source.chainId);
        intent.putExtra("lifi_source_symbol", source.symbol);
        intent.putExtra("lifi_source_decimals", source.decimals);
        intent.putExtra("lifi_source_token", source.address);
        intent.putExtra("lifi_source_address", address);
        intent.putExtra("lifi_source_display_name", fromAsset.displayName);
        // The descriptor extra is written only for Bitcoin sources.
        if (source.isBitcoin())
        {
            intent.putExtra("lifi_source_bitcoin_descriptor", bitcoinDescriptor);
        }
    }

    public boolean canSign()
    {
        // A Bitcoin source with an address but an empty descriptor cannot sign. EVM and other
        // sources need only a non-blank address.
        return !address.trim().isEmpty() && (!source.isBitcoin()
                || !bitcoinDescriptor.trim().isEmpty());
    }
}
