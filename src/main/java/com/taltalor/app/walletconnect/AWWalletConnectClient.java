package com.taltalor.app.walletconnect;

import android.app.Application;
import android.content.Context;

/**
 * The app's single WalletConnect client. App starts it in onCreate and shuts it down when the
 * process is trimmed or terminated; init after a shutdown starts it again.
 */
public final class AWWalletConnectClient {
    /**
     * Set once the client reports that its relay connection is usable.
     */
    public static volatile boolean clientReady;

    public final Context context;
    public Application application;
    public volatile boolean initialized;

    public AWWalletConnectClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Starts the client for this process. Calling it again while started does nothing.
     */
    public synchronized void init(Application application) {
        if (initialized) {
            return;
        }
        this.application = application;
        initialized = true;
    }

    /**
     * Stops the client and clears its ready state; a later init starts it again.
     */
    public synchronized void shutdown() {
        initialized = false;
        clientReady = false;
    }

    public static void onClientReady() {
        clientReady = true;
    }

    /**
     * The CAIP-2 id of an EVM chain, for example "eip155:1" for Ethereum mainnet.
     */
    public static String formatChainId(Long chainId) {
        return "eip155:" + chainId;
    }

    /**
     * Whether a pairing URI ("wc:topic@2?relay-protocol=...") is of the given protocol version.
     */
    public static boolean matchesUri(String uri, String version) {
        if (uri == null || version == null) {
            return false;
        }
        int at = uri.indexOf('@');
        if (at < 0) {
            return false;
        }
        int end = uri.indexOf('?', at);
        String uriVersion = end < 0 ? uri.substring(at + 1) : uri.substring(at + 1, end);
        return uriVersion.equals(version);
    }
}
