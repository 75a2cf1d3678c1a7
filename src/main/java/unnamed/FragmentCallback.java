package unnamed;

import android.content.Intent;
import android.net.Uri;

import com.evmusdt.wallet.R;

/**
 * Callbacks of the Bitcoin account summary: kind 0 receives fresh fiat rates, kind 1 a failed
 * rate fetch (the cached rates stay on screen), and kind 2 serves as the transaction list's
 * host.
 */
public final class FragmentCallback implements ThrowingConsumer<Object>, BitcoinTransactionsHost {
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

    /**
     * As on the single-account screen: the HD account's own send that is still unconfirmed offers
     * a fee bump; any other transaction opens on mempool.space.
     */
    @Override
    public void onTransactionClicked(TimedResult transaction) {
        if (fragment.getContext() == null) {
            return;
        }
        TransactionData tx = transaction.request;
        PendingBitcoinSend pending = fragment.account.watchOnly ? null
                : PendingBitcoinSend.load(fragment.requireContext(), fragment.wallet.address);
        if (tx.confirmed || pending == null || !tx.txId.equalsIgnoreCase(pending.txid)) {
            fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://mempool.space/tx/" + tx.txId)));
            return;
        }
        WalletAlertDialog dialog = new WalletAlertDialog(fragment.requireContext());
        dialog.setTitle(R.string.bitcoin_pending_dialog_title);
        dialog.setSubText(fragment.getString(R.string.bitcoin_pending_dialog_message, String.valueOf(pending.feeRate)));
        dialog.setButton1Text(R.string.bitcoin_bump_action);
        dialog.setButton1Listener(v -> {
            dialog.dismiss();
            fragment.startActivity(pending.bumpIntent(fragment.requireContext(), fragment.wallet,
                    fragment.addressText.getText().toString(), fragment.balanceSatoshis));
        });
        dialog.show();
    }
}
