/*
 * Checks SlippagePolicy's two parsers. Fractions are checked against a hard cap of 0.03, with
 * whitespace trimmed and unparsable or null input counted as beyond the cap. Percent input becomes
 * a fraction only when it is above zero and at most three.
 */
package com.taltalor.app.swap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SlippagePolicyTest
{
    @Test
    public void hardCapAllowsThreePercentAndRefusesMoreOrGarbage()
    {
        assertFalse(SlippagePolicy.isBeyondHardCap(" 0.03 "));
        assertTrue(SlippagePolicy.isBeyondHardCap("0.0301"));
        assertTrue(SlippagePolicy.isBeyondHardCap("abc"));
        assertTrue(SlippagePolicy.isBeyondHardCap(null));
    }

    @Test
    public void percentInputBecomesAFractionWithinZeroToThree()
    {
        // 2.50 percent comes back as 0.025, with the trailing zero dropped.
        assertEquals("0.025", SlippagePolicy.fromPercentInput("2.50"));
        assertEquals("0.03", SlippagePolicy.fromPercentInput("3"));
        assertNull(SlippagePolicy.fromPercentInput("0"));
        assertNull(SlippagePolicy.fromPercentInput("3.5"));
    }
}
