package com.taltalor.app.multichain;

import android.content.Context;
import android.content.Intent;

/**
 * Tells the app that a wallet's multichain balances changed (after a send or swap), so a screen
 * showing them can load them again instead of waiting for its next resume.
 */
public final class MultichainRefresher {
    public static final String ACTION_REFRESH = "com.evmusdt.wallet.MULTICHAIN_REFRESH";
    public static final String EXTRA_ADDRESS = "address";

    private MultichainRefresher() {
    }

    public static void refresh(Context context, String address) {
        if (context == null || address == null) {
            return;
        }
        // Kept inside the app: the intent names its own package.
        Intent intent = new Intent(ACTION_REFRESH)
                .setPackage(context.getPackageName())
                .putExtra(EXTRA_ADDRESS, address);
        context.sendBroadcast(intent);
    }
}
