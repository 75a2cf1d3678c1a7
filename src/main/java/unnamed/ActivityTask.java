package unnamed;

import android.view.View;

import com.evmusdt.wallet.R;
import com.taltalor.app.ui.BitcoinExternalPsbtActivity;

/**
 * Hands a background result to its screen on the main thread. Kind 9 shows a parsed external
 * PSBT for review: the totals, each output, whether every input is this wallet's, and any issue
 * that stops signing.
 */
public final class ActivityTask implements Runnable {
    public final int kind;
    public final Object activity;
    public final Object result;

    public ActivityTask(int kind, Object activity, Object result) {
        this.kind = kind;
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        BitcoinExternalPsbtActivity screen = (BitcoinExternalPsbtActivity) activity;
        // A result that arrives after the screen closed is dropped.
        if (!screen.isActive()) return;
        PsbtReview review = (PsbtReview) result;
        screen.parsedPsbt = review;
        screen.signedPsbt = null;
        screen.inputLayout.setError(null);
        screen.summaryView.setText(screen.getString(R.string.bitcoin_external_psbt_review,
                review.inputCount, review.matchedInputCount, BitcoinUtils.formatBtc(review.amount),
                BitcoinUtils.formatBtc(review.fee), review.feeRateSatVb()));
        StringBuilder outputs = new StringBuilder();
        for (PsbtOutput output : review.outputs) {
            if (outputs.length() > 0) outputs.append('\n');
            outputs.append(output.address).append("  ").append(BitcoinUtils.formatBtc(output.value));
            if (output.isChange) outputs.append(" (change)");
        }
        screen.outputsView.setText(outputs.toString());
        screen.ownershipView.setText(review.matchedInputCount + " / " + review.inputCount);
        boolean blocked = review.hasBlockingIssue() || review.hasInvalidInput()
                || review.matchedInputCount != review.inputCount;
        screen.warningView.setVisibility(blocked ? View.VISIBLE : View.GONE);
        if (blocked) screen.warningView.setText(R.string.bitcoin_external_psbt_key_mismatch);
        screen.reviewPanel.setVisibility(View.VISIBLE);
        screen.resultPanel.setVisibility(View.GONE);
        screen.setBusy(false);
    }
}
