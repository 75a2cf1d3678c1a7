package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.taltalor.app.swap.rango.RangoExecutionEvent;
import com.taltalor.app.swap.rango.RangoPreparedSwap;

/**
 * Receives a refreshed Rango swap after an approval (kind 0) or a transaction check (kind 1).
 * The approval may not be visible to the route server yet, so a swap that still asks for an
 * approval is polled again, a few seconds apart, before the swap is given up. Built without a
 * view model it only tracks whether its poll is running.
 */
public final class PollCallback implements ThrowingConsumer {
    /** Polls after the first one before an unconfirmed approval fails the swap. */
    public static final int MAX_ATTEMPTS = 5;
    public static final long RETRY_DELAY_MS = 3000L;

    public final RangoSwapViewModel viewModel;
    public final int attempt;
    public final int kind;
    public volatile boolean running;

    public PollCallback(RangoSwapViewModel viewModel, int attempt, int kind) {
        this.viewModel = viewModel;
        this.attempt = attempt;
        this.kind = kind;
    }

    public PollCallback() {
        this(null, 0, -1);
    }

    public final void onStart() {
        this.running = true;
    }

    public final void onStop() {
        this.running = false;
    }

    @Override
    public final void accept(Object obj) {
        RangoPreparedSwap prepared = (RangoPreparedSwap) obj;
        RangoSwapViewModel model = this.viewModel;
        if (this.kind == 0 && prepared.response.transaction.requiresApproval()) {
            if (this.attempt >= MAX_ATTEMPTS) {
                model.failSwap("Token approval was not confirmed");
                return;
            }
            final int next = this.attempt + 1;
            new Handler(Looper.getMainLooper()).postDelayed(() -> model.pollApprovalStatus(next), RETRY_DELAY_MS);
            return;
        }
        model.preparedSwap = prepared;
        if (this.kind == 0) {
            model.approvalRequired = false;
        }
        model.isCancelled = false;
        model.signingLiveData.setValue(Boolean.FALSE);
        model.eventLiveData.setValue(RangoExecutionEvent.prepared(prepared));
    }
}
