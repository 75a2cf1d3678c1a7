/*
 * Checks RangoOrderMergePolicy.merge on a stored REFUNDED order and a poll result that is older
 * and less final.
 */
package com.taltalor.app.swap.rango;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class RangoOrderMergePolicyTest
{
    @Test
    public void pollFillsBlankHashesAndCannotReopenAFinalOrder()
    {
        RangoCrossChainOrder stored = new RangoCrossChainOrder();
        stored.status = RangoOrderStatus.REFUNDED;
        stored.sourceTxHash = "0xsource";
        stored.failureReason = "route failed";
        stored.lastCheckedAt = 200;

        RangoCrossChainOrder polled = new RangoCrossChainOrder();
        polled.status = RangoOrderStatus.RUNNING;
        polled.destinationTxHash = "0xdestination";
        polled.lastCheckedAt = 100;

        // The poll only adds the missing destination hash. Status, source hash, failure reason and
        // the later check time (200 over 100) all stay from the stored order.
        RangoCrossChainOrder merged = RangoOrderMergePolicy.merge(stored, polled);
        assertEquals(RangoOrderStatus.REFUNDED, merged.status);
        assertEquals("0xsource", merged.sourceTxHash);
        assertEquals("0xdestination", merged.destinationTxHash);
        assertEquals("route failed", merged.failureReason);
        assertEquals(200, merged.lastCheckedAt);
    }
}
