package unnamed;

import android.view.View;

import com.evmusdt.wallet.R;
import com.taltalor.app.ui.RangoQuoteActivity;

/**
 * Counts down the validity of the shown quote once a second. A quote holds for
 * {@link #VALID_MILLIS} after it was made; when that has passed the countdown stops and says the
 * quote expired, so the user asks for a new one.
 */
public final class CountdownRunnable implements Runnable {
    public static final long VALID_MILLIS = 30000L;

    public final RangoQuoteActivity activity;
    public final long createdAt;
    public final int kind;

    public CountdownRunnable(RangoQuoteActivity activity, long createdAt, int kind) {
        this.activity = activity;
        this.createdAt = createdAt;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (activity.countdownTask != this || activity.isFinishing()) return;
        long left = createdAt + VALID_MILLIS - System.currentTimeMillis();
        if (left <= 0) {
            activity.quoteCountdownText.setText(R.string.rango_quote_expired);
            activity.countdownTask = null;
            return;
        }
        activity.quoteCountdownText.setVisibility(View.VISIBLE);
        activity.quoteCountdownText.setText(activity.getString(R.string.rango_quote_valid_for,
                String.valueOf((left + 999) / 1000)));
        activity.mainHandler.postDelayed(this, 1000L);
    }
}
