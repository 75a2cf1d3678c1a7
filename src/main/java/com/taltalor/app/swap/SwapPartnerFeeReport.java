package com.taltalor.app.swap;

/** Result of an off-chain Partner Portal fee lookup for a quote/order ID. */
public final class SwapPartnerFeeReport
{
	public final boolean available;
	public final String amountRaw;
	public final String tokenAddress;
	public final String message;

    private SwapPartnerFeeReport(boolean available, String amountRaw, String tokenAddress, String message)
	{
		this.available = available;
		// Fields are never null. Missing values become empty strings, so callers can check isEmpty
		// without null checks.
		this.amountRaw = amountRaw == null ? "" : amountRaw;
		this.tokenAddress = tokenAddress == null ? "" : tokenAddress;
		this.message = message == null ? "" : message;
	}
	/** Returns a report carrying the fee amount and token address. */
	public static SwapPartnerFeeReport available(String amountRaw, String tokenAddress)
	{
		return new SwapPartnerFeeReport(true, amountRaw, tokenAddress, "");
	}
	/** Returns a report explaining why no fee amount is available. */
	public static SwapPartnerFeeReport unavailable(String message)
	{
		// An unavailable report always has an empty amount and token, and only the message is
		// meaningful.
		return new SwapPartnerFeeReport(false, "", "", message);
	}
}
