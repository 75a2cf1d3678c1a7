package com.taltalor.app.util.ens;

import android.content.Context;

import org.web3j.protocol.Web3j;

import unnamed.Deferred;

/**
 * Looks up ENS names on Ethereum through web3j's resolver. Reverse look-ups give an address's
 * primary name; a look-up that fails or finds nothing gives an empty name, so callers can show
 * the plain address instead.
 */
public class EnsResolver {
    public final Web3j web3j;
    public final Context context;
    private final org.web3j.ens.EnsResolver resolver;

    public EnsResolver(Web3j web3j, Context context) {
        this.web3j = web3j;
        this.context = context;
        this.resolver = new org.web3j.ens.EnsResolver(web3j);
    }

    /** The primary ENS name of {@code address}, or "" when it has none. */
    public Deferred<String> resolve(String address) {
        return reverseResolve(address);
    }

    /** The primary ENS name of {@code address}, or "" when it has none. */
    public Deferred<String> reverseResolve(String address) {
        return Deferred.fromCallable(() -> reverseName(address));
    }

    private String reverseName(String address) {
        if (address == null || address.isEmpty()) {
            return "";
        }
        try {
            String name = resolver.reverseResolve(address);
            return name == null ? "" : name;
        } catch (RuntimeException e) {
            // No reverse record, or the node could not be reached.
            return "";
        }
    }
}
