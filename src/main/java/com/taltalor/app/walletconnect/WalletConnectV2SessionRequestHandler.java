package com.taltalor.app.walletconnect;

import android.app.Activity;
import android.view.View;

import com.taltalor.app.entity.SignAuthenticationCallback;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.walletconnect.WalletConnectV2SessionItem;
import com.taltalor.token.entity.Signable;

import unnamed.EnsResolver;
import unnamed.TimberLog;
import unnamed.SignRequest;
import unnamed.TransactionActionHost;
import unnamed.SignatureFromKey;
import unnamed.WalletAlertDialog;

/**
 * Answers one signing request of a WalletConnect session. The user's tap on "sign" goes through
 * the screen's authentication first; only then is the message signed with the wallet's key, and
 * the dapp gets the signature, or a rejection when the user backed out or signing failed.
 */
public final class WalletConnectV2SessionRequestHandler {
    public final AWWalletConnectClient client;
    public final String topic;
    public final long requestId;
    public final Wallet wallet;
    public final EnsResolver.Signer signer;

    public WalletConnectV2SessionRequestHandler(AWWalletConnectClient client, String topic, long requestId,
                                                Wallet wallet, EnsResolver.Signer signer) {
        this.client = client;
        this.topic = topic;
        this.requestId = requestId;
        this.wallet = wallet;
        this.signer = signer;
    }

    public static void onSignClick(WalletConnectV2SessionRequestHandler handler, WalletConnectV2SessionItem session,
                                   TransactionActionHost host, Signable signable, WalletAlertDialog dialog, View view) {
        dialog.dismiss();
        host.getAuthorisation(new SignAuthenticationCallback() {
            @Override
            public void gotAuthorisation(boolean gotAuth) {
                if (!gotAuth) {
                    handler.answer(signable, null);
                    return;
                }
                gotSignature(handler.signer.sign(handler.wallet, signable.getPrehash()));
            }

            @Override
            public void cancelAuthentication() {
                handler.answer(signable, null);
            }

            @Override
            public void gotSignature(SignatureFromKey result) {
                boolean signed = result.status == SignatureFromKey.SIGNATURE_GENERATED;
                handler.answer(signable, signed ? result.signature : null);
                // Answered, the request screen closes as it does after Reject or Send.
                ((Activity) host).finish();
            }
        });
    }

    /**
     * A request that failed before it was answered is rejected, so the dapp does not wait for it
     * to time out; id names it in the log.
     */
    public static void handleRequest(WalletConnectV2SessionRequestHandler handler, String id, Throwable error) {
        TimberLog.tree.w("WalletConnect request %s failed: %s", new Object[]{id, error == null ? "" : error.getMessage()});
        handler.answer(null, null);
    }

    /** A null signature tells the dapp the request was rejected. */
    private void answer(Signable signable, byte[] signature) {
        AWWalletConnectClient.completeSignRequest(client, new SignRequest(topic, requestId, signature), signable);
    }
}
