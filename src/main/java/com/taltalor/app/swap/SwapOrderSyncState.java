package com.taltalor.app.swap;

/** Summarizes swap-order sync state. */
public final class SwapOrderSyncState
{
	/**
	 * idle() is the only state with syncing set to false.
	 */
	public final boolean syncing;
	public final int pendingCount;
	public final boolean retrying;

	private SwapOrderSyncState(boolean syncing, int pendingCount, boolean retrying)
	{
		this.syncing = syncing;
		this.pendingCount = pendingCount;
		this.retrying = retrying;
	}
	/** Returns the state used when no sync is running. */
	public static SwapOrderSyncState idle()
	{
		return new SwapOrderSyncState(false, 0, false);
	}
	/** Returns a syncing state; negative counts are clamped to zero. */
	public static SwapOrderSyncState syncing(int pendingCount, boolean retrying)
	{
		// For example, syncing(-3, true) stores a pendingCount of 0.
		return new SwapOrderSyncState(true, Math.max(0, pendingCount), retrying);
	}
}
