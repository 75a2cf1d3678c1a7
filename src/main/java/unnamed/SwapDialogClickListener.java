/*
 * One click listener class serves several buttons of swap dialogs, with kind choosing the action.
 * Kind 0 closes the dialog and the activity. Kind 1 opens the token approval confirmation. Kind 2
 * clears the activity's awaitingApproval flag and closes the dialog. Any other value closes the
 * dialog and re-enables the continue button. Each instance holds the activity and dialog it acts
 * on.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;

import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.swap.SwapApproval;
import com.taltalor.app.swap.SwapOrder;
import com.taltalor.app.ui.SwapActivity;
import com.taltalor.app.web3.entity.Web3Transaction;
import com.evmusdt.wallet.R;

public final class SwapDialogClickListener implements View.OnClickListener {

    public final int kind;

    public final SwapActivity activity;

    public final WalletAlertDialog dialog;

    public SwapDialogClickListener(SwapActivity swapActivity, WalletAlertDialog walletAlertDialog, int kind) {
        this.kind = kind;
        this.activity = swapActivity;
        this.dialog = walletAlertDialog;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                SwapActivity swapActivity = this.activity;
                Dialog dialog = this.dialog;
                int zeroValue = SwapActivity.ZERO_VALUE;
                swapActivity.getClass();
                dialog.dismiss();
                swapActivity.finish();
                break;
            case 1:
                SwapActivity swapActivity2 = this.activity;
                Dialog dialog2 = this.dialog;
                int zeroValue2 = SwapActivity.ZERO_VALUE;
                swapActivity2.getClass();
                dialog2.dismiss();
                SwapViewModel swapViewModel = swapActivity2.swapViewModel;
                SwapApproval swapApproval = swapActivity2.pendingApproval;
                // The view model must already hold an order. Without one, the click throws
                // IllegalStateException after the dialog is already gone.
                SwapOrder swapOrder = swapViewModel.currentOrder;
                if (swapOrder == null) {
                    throw new IllegalStateException("No active swap order");
                }
                // The approval transaction is built from the pending approval and the order's
                // wallet address. The token for the approval's chain and address comes from
                // getTokenOrDefault on the repository.
                Web3Transaction approvalTransaction = swapViewModel.transactionService.buildApprovalTransaction(swapApproval, swapOrder.walletAddress);
                WalletTokenSync walletTokenSync = swapViewModel.tokenRepository;
                SwapApproval swapApproval2 = swapActivity2.pendingApproval;
                Token tokenOrDefault = walletTokenSync.getTokenOrDefault(swapApproval2.chainId, swapApproval2.tokenAddress);
                // Replaces any earlier confirmDialog. The new dialog receives the token_approval
                // string through setURL and does not close on a touch outside it.
                swapActivity2.confirmDialog = new ConfirmDialogOwner(swapActivity2, approvalTransaction, tokenOrDefault, "", swapActivity2.pendingApproval.spender, swapActivity2.swapViewModel.tokenRepository, swapActivity2);
                swapActivity2.confirmDialog.setURL(swapActivity2.getString(R.string.token_approval));
                swapActivity2.confirmDialog.setCanceledOnTouchOutside(false);
                swapActivity2.confirmDialog.show();
                break;
            case 2:
                SwapActivity swapActivity3 = this.activity;
                // Kind 2 is the only action that touches awaitingApproval; apart from that it only
                // closes the dialog.
                swapActivity3.awaitingApproval = false;
                this.dialog.dismiss();
                break;
            default:
                SwapActivity swapActivity4 = this.activity;
                Dialog dialog3 = this.dialog;
                int zeroValue3 = SwapActivity.ZERO_VALUE;
                swapActivity4.getClass();
                dialog3.dismiss();
                // The screen stays open and the continue button can be pressed again.
                swapActivity4.continueButton.setEnabled(true);
                break;
        }
    }
}
