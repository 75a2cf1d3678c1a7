/*
 * Handles a swap screen tap in one of two ways. In mode 0 it either sends a LI.FI quote at once
 * or, when flag is set, first shows a high-loss warning with the USD amounts and loss percent. In
 * the other mode it stores the picked token as the swap source or destination, clears the amount
 * and the current quote, redraws the token views and closes the picker sheet.
 */
package unnamed;

import android.view.View;

import com.taltalor.app.swap.lifi.LifiQuote;
import com.taltalor.app.swap.lifi.LifiQuoteRiskPolicy;
import com.taltalor.app.ui.LifiQuoteActivity;
import com.taltalor.app.ui.SolanaSwapActivity;
import com.evmusdt.wallet.R;

import java.math.BigDecimal;
import java.math.BigInteger;

/**
 * Mode 0 expects a LifiQuoteActivity, a LifiQuote and a String address. Other modes expect a
 * SolanaSwapActivity, a ChainOption and an AppBottomSheetDialog. The meaning of flag depends on
 * the mode.
 */
public final class SwapClickListener implements View.OnClickListener {

    public final boolean flag;
    public final int mode;
    public final androidx.fragment.app.FragmentActivity host;
    public final Object data;
    public final Object extra;

    public SwapClickListener(androidx.fragment.app.FragmentActivity host, boolean flag, Object data, Object extra, int mode) {
        this.mode = mode;
        this.host = host;
        this.flag = flag;
        this.data = data;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        Object cl = this.extra;
        Object pojo = this.data;
        boolean flag = this.flag;
        androidx.fragment.app.FragmentActivity hostActivity = this.host;
        switch (this.mode) {
            case 0:
                final LifiQuoteActivity activity = (LifiQuoteActivity) hostActivity;
                final LifiQuote quote = (LifiQuote) pojo;
                final String chainAddress = (String) cl;

                final int state = LifiQuoteActivity.DEFAULT_STATE;
                // When flag is set, sending waits on the dialog: continue is handed to a listener
                // holding the quote and address, and cancel to a dialog listener.
                if (flag) {
                    final WalletAlertDialog dialog = new WalletAlertDialog(activity);
                    dialog.setTitle(R.string.lifi_high_loss_title);
                    BigDecimal fromUsd = quote.fromAmountUsd;
                    // Zero is printed as plain 0; other values lose trailing zeros and avoid
                    // exponent form, so 12.5000 gives 12.5 and 100, which strips to 1E+2, still
                    // prints as 100.
                    String inUsd = (fromUsd.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : fromUsd.stripTrailingZeros()).toPlainString();
                    BigDecimal toUsd = quote.toAmountUsd;
                    String outUsd = (toUsd.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : toUsd.stripTrailingZeros()).toPlainString();
                    // The loss percent comes from the risk policy and is formatted the same way as
                    // the two USD amounts.
                    BigDecimal sdPercent = LifiQuoteRiskPolicy.providerLossPercent(quote);
                    String lossPercent = (sdPercent.signum() == 0 ? new BigDecimal(BigInteger.ZERO, 0) : sdPercent.stripTrailingZeros()).toPlainString();
                    // The message arguments are, in order, input USD, output USD, loss percent and
                    // the destination token symbol.
                    String subText = activity.getString(R.string.lifi_high_loss_message, inUsd, outUsd, lossPercent, quote.to.symbol);
                    dialog.setSubText(subText);
                    dialog.setButton1(R.string.lifi_continue_anyway, new ApprovalContinueListener(activity, dialog, quote, chainAddress, 4));
                    dialog.setButton2(R.string.action_cancel, new DialogButtonListener(dialog, 17));
                    dialog.show();
                } else {
                    activity.confirmAndSend(quote, chainAddress);
                }
                break;
            default:
                final SolanaSwapActivity swapActivity = (SolanaSwapActivity) hostActivity;
                final ChainOption balanceEntry = (ChainOption) pojo;
                // The cast is to BottomSheetDialog, so passing any other dialog type as extra
                // fails here with ClassCastException.
                final androidx.appcompat.app.AppCompatDialog bottomSheetDialog = (com.google.android.material.bottomsheet.BottomSheetDialog) cl;
                // flag true replaces the source token and false replaces the destination token.
                if (flag) {
                    swapActivity.fromToken = balanceEntry;
                } else {
                    swapActivity.toToken = balanceEntry;
                }
                // pendingRefresh is true only while the amount field is being cleared, so any code
                // that reads it during that setText sees true.
                swapActivity.pendingRefresh = true;
                swapActivity.amountInput.setText("");
                swapActivity.pendingRefresh = false;
                // The old quote is cleared before the token views redraw, so no quote priced for
                // the previous pair stays on screen.
                swapActivity.clearQuote();
                swapActivity.refreshTokenViews();
                bottomSheetDialog.dismiss();
                break;
        }
    }
}
