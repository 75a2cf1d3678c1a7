/*
 * Checks the WalletConnect request audit store. A recorded request verifies only when its id, its
 * params and the relay host all match, and the store keeps only a bounded number of recent
 * entries.
 */
package com.taltalor.app.walletconnect;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import unnamed.WalletConnectPayload;
import unnamed.WalletConnectRequestEvent;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WalletConnectRequestAuditStoreTest {

    @Test
    public void recordedRequestVerifiesOnlyUnchangedAndFromTheSameHost() {
        WalletConnectRequestAuditStore store = new WalletConnectRequestAuditStore(RuntimeEnvironment.getApplication());
        // Recorded under one host. Each of the three refusals below changes exactly one thing: the
        // host, the params or the id.
        store.record(request(7, "[\"0xabc\"]"), "relay.walletconnect.example");

        assertTrue(store.verify(request(7, "[\"0xabc\"]"), "relay.walletconnect.example"));
        assertFalse(store.verify(request(7, "[\"0xabc\"]"), "other.example"));
        assertFalse(store.verify(request(7, "[\"0xdef\"]"), "relay.walletconnect.example"));
        assertFalse(store.verify(request(8, "[\"0xabc\"]"), "relay.walletconnect.example"));
    }

    @Test
    public void onlyTheNewestFiftyRequestsAreKept() {
        WalletConnectRequestAuditStore store = new WalletConnectRequestAuditStore(RuntimeEnvironment.getApplication());
        // Records 51 requests into a store that keeps 50. The first, id 1, is dropped, while id 2,
        // now the oldest left, still verifies.
        for (long id = 1; id <= 51; id++) {
            store.record(request(id, "[]"), "relay.walletconnect.example");
        }
        assertFalse(store.verify(request(1, "[]"), "relay.walletconnect.example"));
        assertTrue(store.verify(request(2, "[]"), "relay.walletconnect.example"));
    }

    private static WalletConnectRequestEvent request(long id, String params) {
        // Topic, chain and method stay fixed, so only the id and params vary between requests.
        return new WalletConnectRequestEvent("topic-1", "eip155:1", new WalletConnectPayload("topic-1", id, "personal_sign", params));
    }
}
