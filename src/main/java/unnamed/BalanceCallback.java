package unnamed;

import android.text.TextUtils;
import android.view.View;

import com.taltalor.app.ui.TronSendActivity;

import java.util.List;

/**
 * Balance results of the TRON send screen: kind 0 receives the account's TRC20 balances and
 * shows the one being sent, kind 1 the TRX balance (which also carries the chain's decimals), and
 * kind 2 a failed TRX balance request.
 */
public final class BalanceCallback implements ThrowingConsumer<Object> {
    public final TronSendActivity activity;
    public final int kind;

    public BalanceCallback(TronSendActivity activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        TronSendActivity host = this.activity;
        switch (kind) {
            case 0: {
                for (Object item : (List<?>) value) {
                    ChainOption option = (ChainOption) item;
                    if (option.address != null && option.address.equalsIgnoreCase(host.tokenContract)) {
                        host.tokenBalance = option.balance;
                        host.balanceView.setText(host.tokenBalance + " " + host.tokenSymbol);
                        return;
                    }
                }
                return;
            }
            case 1: {
                BitcoinFetchResult result = (BitcoinFetchResult) value;
                host.progressBar.setVisibility(View.GONE);
                host.tokenHolder = result;
                if (!TextUtils.isEmpty(result.error)) {
                    host.showError(result.error);
                    return;
                }
                host.tokenBalance = result.balance;
                host.balanceView.setText(result.balance + " " + host.tokenSymbol);
                return;
            }
            default: {
                Throwable error = (Throwable) value;
                host.showError(error.getMessage());
            }
        }
    }
}
