/*
 * Checks WalletConnectSigningPolicy.isChainAuthorized on messages that differ only in signing type
 * and chain id. A personal message passes with no authorized chain list at all. Typed data passes
 * when its chain id is in the list (1 in [1, 137]) and fails when it is not (56) or when the list
 * is null. A null message fails even against a non-empty list.
 */
package com.taltalor.app.walletconnect;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.taltalor.token.entity.SignMessageType;
import com.taltalor.token.entity.Signable;

import java.util.Arrays;

import org.junit.Test;

public class WalletConnectSigningPolicyTest {

    @Test
    public void typedDataNeedsAnAuthorizedChainWhilePersonalMessagesPass() {
        assertTrue(WalletConnectSigningPolicy.isChainAuthorized(message(SignMessageType.SIGN_PERSONAL_MESSAGE, 56), null));
        assertTrue(WalletConnectSigningPolicy.isChainAuthorized(message(SignMessageType.SIGN_TYPED_DATA_V4, 1), Arrays.asList(1L, 137L)));
        // A chain id of -1 passes even with a null list, while chain 1 with a null list fails two
        // lines below, so -1 is handled apart from real chain ids.
        assertTrue(WalletConnectSigningPolicy.isChainAuthorized(message(SignMessageType.SIGN_TYPED_DATA_V3, -1), null));
        assertFalse(WalletConnectSigningPolicy.isChainAuthorized(message(SignMessageType.SIGN_TYPED_DATA_V4, 56), Arrays.asList(1L, 137L)));
        assertFalse(WalletConnectSigningPolicy.isChainAuthorized(message(SignMessageType.SIGN_TYPED_DATA_V4, 1), null));
        assertFalse(WalletConnectSigningPolicy.isChainAuthorized(null, Arrays.asList(1L)));
    }

    /**
     * Origin, user message and prehash are fixed values, so each case differs only in type and
     * chain id.
     */
    private static Signable message(SignMessageType type, long chainId) {
        return new Signable() {
            @Override
            public SignMessageType getMessageType() {
                return type;
            }

            @Override
            public long getChainId() {
                return chainId;
            }

            @Override
            public String getOrigin() {
                return "https://dapp.example";
            }

            @Override
            public CharSequence getUserMessage() {
                return "";
            }

            @Override
            public byte[] getPrehash() {
                return new byte[0];
            }
        };
    }
}
