package com.taltalor.app.swap;

import java.math.BigInteger;

/** Holds the Permit2 approval and signature-ready state for a swap. */
public final class SwapPermit2Plan
{
	public final SwapApproval approval;
	public final String typedData;
	public final String owner;
	public final String tokenAddress;
	public final String permit2Address;
	public final String permit2ProxyAddress;
	public final BigInteger amount;
	public final BigInteger nonce;
	public final BigInteger deadline;

    public SwapPermit2Plan(String owner, String tokenAddress, String permit2Address,
			String permit2ProxyAddress, BigInteger amount, BigInteger nonce, BigInteger deadline,
			SwapApproval approval, String typedData)
	{
        this.owner = owner == null ? "" : owner;
		this.tokenAddress = tokenAddress == null ? "" : tokenAddress;
		this.permit2Address = permit2Address == null ? "" : permit2Address;
		this.permit2ProxyAddress = permit2ProxyAddress == null ? "" : permit2ProxyAddress;
		// A null amount becomes zero, but a null nonce or deadline stays null. isExpired and
		// isSignatureReady read a null as expired and not ready.
		this.amount = amount == null ? BigInteger.ZERO : amount;
		this.nonce = nonce;
		this.deadline = deadline;
		this.approval = approval;
		this.typedData = typedData == null ? "" : typedData;
	}
	/** Returns whether a token approval must happen before signing. */
	public boolean isApprovalRequired()
	{
		return approval != null && approval.required;
	}
	/** Returns whether the deadline is missing or not after the given time. */
	public boolean isExpired(long unixSeconds)
	{
		// Expiry includes equality. With a deadline of 1000 and a time of 1000, the plan is
		// expired.
		return deadline == null || deadline.longValue() <= unixSeconds;
	}

	/**
     * Returns whether the plan has everything needed to sign the typed data.
     */
    public boolean isSignatureReady()
	{
		// A required approval blocks signing even when the nonce, deadline and typed data are all
		// present.
		return !isApprovalRequired() && nonce != null && deadline != null && !typedData.isEmpty();
	}
}
