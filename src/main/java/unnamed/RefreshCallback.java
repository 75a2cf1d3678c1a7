package unnamed;

/**
 * A Bitcoin account snapshot arrived (kind 0): the summary page shows it and ends a refresh the
 * user started, as a success.
 */
public final class RefreshCallback implements ThrowingConsumer<Object> {
    public final boolean progress;
    public final int kind;
    public final BitcoinAccountSummaryFragment fragment;

    public RefreshCallback(boolean progress, int kind, BitcoinAccountSummaryFragment fragment) {
        this.progress = progress;
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void accept(Object value) {
        fragment.loading = false;
        fragment.refreshProgress.setVisibility(android.view.View.GONE);
        fragment.bindAccountData((BalanceInfo) value);
        fragment.finishRefresh(progress, false);
    }
}
