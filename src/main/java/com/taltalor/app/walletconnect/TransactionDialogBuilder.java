package com.taltalor.app.walletconnect;

import unnamed.Logger3;

/**
 * Shared pieces of the WalletConnect transaction sheet. A failure while the sheet is built or
 * shown is only logged: the request then stays unanswered and the peer times it out.
 */
public final class TransactionDialogBuilder
{
    private TransactionDialogBuilder()
    {
    }

    public static void onError(Throwable error)
    {
        Logger3.logError(error);
    }
}
