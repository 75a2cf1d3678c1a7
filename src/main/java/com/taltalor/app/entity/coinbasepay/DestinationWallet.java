package com.taltalor.app.entity.coinbasepay;

import java.util.List;

/**
 * One entry of Coinbase Pay's "destinationWallets" parameter (sent as JSON): the address that
 * receives the purchase, with either the assets or the blockchains it may receive.
 */
public class DestinationWallet
{
    /** Which list the entry carries. */
    public enum Type
    {
        ASSETS,
        BLOCKCHAINS
    }

    public final String address;
    /** Set for Type.ASSETS, else null and left out of the JSON. */
    public final List<String> assets;
    /** Set for Type.BLOCKCHAINS, else null and left out of the JSON. */
    public final List<String> blockchains;

    public DestinationWallet(Type type, String address, List<String> values)
    {
        this.address = address;
        this.assets = type == Type.ASSETS ? values : null;
        this.blockchains = type == Type.BLOCKCHAINS ? values : null;
    }
}
