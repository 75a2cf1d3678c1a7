/*
 * Decides whether a signing request may go ahead given the chains the session authorized. Plain
 * and untyped-version typed-data messages always pass, V3 and V4 typed data are checked by chain,
 * and any other type or a null signable is refused.
 */
package com.taltalor.app.walletconnect;

import com.taltalor.token.entity.Signable;

import java.util.Collections;
import java.util.List;

public final class WalletConnectSigningPolicy {
    private WalletConnectSigningPolicy() {
    }

    public static boolean isChainAuthorized(Signable signable, List<Long> authorizedChainIds) {
        if (signable == null) {
            return false;
        }
        List<Long> authorizedChains = authorizedChainIds == null ? Collections.emptyList() : authorizedChainIds;

        switch (signable.getMessageType()) {
            case SIGN_MESSAGE:
            case SIGN_PERSONAL_MESSAGE:
            case SIGN_TYPED_DATA:
                return true;
            case SIGN_TYPED_DATA_V3:
            case SIGN_TYPED_DATA_V4:
                // A chain id of -1 skips the check, and a null list counts as empty, so in that
                // case only -1 passes.
                return signable.getChainId() == -1 || authorizedChains.contains(signable.getChainId());
            default:
                return false;
        }
    }
}
