package unnamed;

import android.content.Intent;
import android.view.View;

import com.taltalor.app.ui.BitcoinSignedPsbtImportActivity;

/**
 * Buttons of the Bitcoin account summary: kinds 0 (the pending amount) and 1 (refresh) reload
 * the balance from the network with visible progress, kind 2 opens the import of a transaction
 * signed elsewhere (watch-only accounts).
 */
public final class AccountClickListener implements View.OnClickListener {
    public final BitcoinAccountSummaryFragment fragment;
    public final int kind;

    public AccountClickListener(BitcoinAccountSummaryFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        BitcoinAccountSummaryFragment host = this.fragment;
        if (kind == 2) {
            host.startActivity(new Intent(host.requireContext(), BitcoinSignedPsbtImportActivity.class));
            return;
        }
        // A refresh already waiting for its result is not started twice.
        if (host.refreshPending) {
            return;
        }
        host.refreshPending = true;
        host.refreshFailed = false;
        host.refreshButton.setEnabled(false);
        host.refreshButton.setVisibility(View.GONE);
        host.refreshProgress.setVisibility(View.VISIBLE);
        host.refresh(true, true);
    }
}
