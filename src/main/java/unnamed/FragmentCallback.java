package unnamed;

import android.content.Intent;
import android.net.Uri;

/**
 * Callbacks of the Bitcoin account summary: kind 0 receives fresh fiat rates, kind 1 a failed
 * rate fetch (the cached rates stay on screen), and kind 2 serves as the transaction list's
 * host, opening a tapped transaction on mempool.space.
 */
public final class FragmentCallback implements Consumer3<Object>, BitcoinTransactionsHost {
    public final BitcoinAccountSummaryFragment fragment;
    public final int kind;

    public FragmentCallback(BitcoinAccountSummaryFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 0:
                if (fragment.getContext() != null) {
                    fragment.updateFiatValue((FiatRates) value);
                }
                return;
            default:
                android.util.Log.w("BitcoinAccount", "fiat rates", (Throwable) value);
        }
    }

    @Override
    public void onTransactionClicked(TimedResult transaction) {
        if (fragment.getContext() == null) {
            return;
        }
        fragment.startActivity(new Intent(Intent.ACTION_VIEW,
                Uri.parse("https://mempool.space/tx/" + transaction.request.txId)));
    }
}
