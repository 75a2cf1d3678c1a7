package com.taltalor.app.walletconnect;

import java.util.ArrayList;

import unnamed.TimberLog;
import unnamed.SignRequest;
import unnamed.WalletConnectPayload;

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
        TimberLog.logError(error);
    }

    /**
     * A sheet closed without an answer rejects the pending requests of its method, so the peer
     * hears "User rejected." at once instead of timing out.
     */
    public static void dismissRequest(TransactionDialogBuilder builder, AWWalletConnectClient client, String method)
    {
        for (WalletConnectPayload payload : new ArrayList<>(client.pendingRequests.values()))
        {
            if (payload.method != null && payload.method.equals(method))
            {
                AWWalletConnectClient.completeSignRequest(client, new SignRequest(payload.topic, payload.id, null), null);
            }
        }
    }
}
