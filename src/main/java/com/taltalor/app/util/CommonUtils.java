package com.taltalor.app.util;

import android.text.TextUtils;

import unnamed.WalletFragment;

/**
 * Small checks shared by the home screens.
 */
public final class CommonUtils
{
    private CommonUtils()
    {
    }

    /**
     * True when the wallet with this address had its backup put off ("remind me later") in this
     * run of the app, so the user is reminded once more.
     */
    public static boolean shouldWarnPostponedBackup(String walletAddress)
    {
        return !TextUtils.isEmpty(walletAddress)
                && WalletFragment.postponedBackups.contains(walletAddress.toLowerCase());
    }
}
