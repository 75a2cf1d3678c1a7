/*
 * Immutable bundle of eight preformatted strings describing a pending swap: source balance,
 * expected and minimum receive, gas and platform fees, price impact, slippage and a warning. The
 * constructor stores each argument as given, without null checks or formatting.
 */
package com.taltalor.app.swap;

public final class SwapExecutionPreview {
    public final String sourceBalance;
    public final String expectedReceive;
    public final String minimumReceive;
    public final String gasFee;
    public final String platformFee;
    public final String priceImpact;
    public final String slippage;
    public final String warning;

    public SwapExecutionPreview(String sourceBalance, String expectedReceive, String minimumReceive, String gasFee, String platformFee, String priceImpact, String slippage, String warning) {
        this.sourceBalance = sourceBalance;
        this.expectedReceive = expectedReceive;
        this.minimumReceive = minimumReceive;
        this.gasFee = gasFee;
        this.platformFee = platformFee;
        this.priceImpact = priceImpact;
        this.slippage = slippage;
        this.warning = warning;
    }
}
