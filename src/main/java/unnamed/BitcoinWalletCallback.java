package unnamed;

import android.content.Context;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.evmusdt.wallet.R;
import com.taltalor.app.ui.BitcoinWalletActivity;

import java.util.Locale;

/**
 * Callbacks of the Bitcoin wallet screen. Kind 0 receives whether the shown receive address has
 * been used; a used address is replaced by the next one (m/84'/0'/0'/0/n+1) and the new index
 * is remembered. Kind 1 is a failed usage check (the address stays). Kind 2 is the pull to
 * refresh. Kind 3 receives the balance (confirmed and pending satoshis) and kind 4 a failed
 * balance request.
 */
public final class BitcoinWalletCallback implements ThrowingConsumer<Object>, SwipeRefreshLayout.OnRefreshListener {
    public final BitcoinWalletActivity activity;
    public final int kind;

    public BitcoinWalletCallback(BitcoinWalletActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onRefresh() {
        activity.refreshBitcoinBalance();
        activity.loadTransactions(0);
    }

    @Override
    public void accept(Object value) {
        BitcoinWalletActivity host = this.activity;
        switch (kind) {
            case 0: {
                if (!Boolean.TRUE.equals(value) || host.cachedBalance == null) {
                    return;
                }
                int next = host.rotationCount + 1;
                try {
                    host.displayAddress = Bip84Derivation.deriveReceiveAddress(next, host.cachedBalance);
                } catch (RuntimeException e) {
                    return;
                }
                host.rotationCount = next;
                host.getApplicationContext()
                        .getSharedPreferences(AddressUtils.INDEX_PREFS, Context.MODE_PRIVATE)
                        .edit()
                        .putInt(host.wallet.address.trim().toLowerCase(Locale.ROOT), next)
                        .apply();
                host.updateAddressViews();
                return;
            }
            case 1:
                return;
            case 3: {
                LongPair balance = (LongPair) value;
                host.balanceLoaded = true;
                host.balanceSats = balance.first;
                host.balanceText.setText(host.getString(R.string.bitcoin_balance_format, BitcoinUtils.formatBtc(balance.first)));
                String status = balance.second == 0
                        ? host.getString(host.rotationCount > 0 ? R.string.bitcoin_receive_rotated_note : R.string.bitcoin_tap_address_to_copy)
                        : host.getString(R.string.bitcoin_pending_format, BitcoinUtils.formatBtc(Math.abs(balance.second)));
                BitcoinWalletActivity.finishBalanceRefresh(host, status);
                return;
            }
            default: {
                Throwable error = (Throwable) value;
                host.progressBar.setVisibility(View.GONE);
                BitcoinWalletActivity.finishBalanceRefresh(host, error == null ? null : error.getMessage());
            }
        }
    }
}
