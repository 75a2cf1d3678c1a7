/*
 * Checks LifiOrderStore persistence. An order saved in a final status keeps that status when a
 * later save with the same short id arrives still running, and a fresh store instance reads back
 * what the first one wrote.
 */
package com.taltalor.app.swap.lifi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LifiOrderStoreTest
{
    @Test
    public void savedOrderIsFoundByShortIdAndAFinalStatusIsNotReopened()
    {
        LifiOrderStore store = new LifiOrderStore(RuntimeEnvironment.getApplication());
        LifiCrossChainOrder done = order(LifiOrderStatus.COMPLETED);
        done.sourceTxHash = "0xsource";
        store.save(done);

        // Same id and short id, but status RUNNING and no hash. This save must neither reopen the
        // order nor wipe its source hash, and it replaces the stored entry rather than adding one.
        LifiCrossChainOrder late = order(LifiOrderStatus.RUNNING);
        store.save(late);

        LifiCrossChainOrder stored = new LifiOrderStore(RuntimeEnvironment.getApplication()).get("short-1");
        assertEquals(LifiOrderStatus.COMPLETED, stored.status);
        assertEquals("0xsource", stored.sourceTxHash);
        assertEquals(1, store.getAll().size());
        assertNull(store.get("other"));
    }

    private static LifiCrossChainOrder order(LifiOrderStatus status)
    {
        LifiCrossChainOrder order = new LifiCrossChainOrder();
        order.id = "order-1";
        order.shortId = "short-1";
        order.status = status;
        return order;
    }
}
