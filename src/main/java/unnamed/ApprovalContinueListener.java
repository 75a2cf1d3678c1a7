/*
 * One click handler serves several screens and picks its action from kind. The three Object fields
 * carry different things for each kind, and onClick casts them, along with activity, to the types
 * that kind expects. A listener built with the wrong objects therefore fails with
 * ClassCastException only when it is clicked. Most kinds close the dialog or sheet that holds the
 * button before moving on.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

import android.app.AlertDialog;

import com.evmusdt.wallet.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.swap.SwapApproval;
import com.taltalor.app.swap.SwapTransactionService;
import com.taltalor.app.swap.lifi.LifiQuote;
import com.taltalor.app.ui.BitcoinExternalPsbtActivity;
import com.taltalor.app.ui.BitcoinWalletActivity;
import com.taltalor.app.ui.LifiQuoteActivity;

import com.taltalor.app.web3.entity.Web3Transaction;

/**
 * A "go on" button whose next step depends on kind: 0 opens the fee bump of a pending Bitcoin
 * send, 1 opens the external PSBT signer for a Bitcoin account, 2 asks for a new name of a
 * watch-only account, 3 builds the LI.FI token approval for confirmation, and 4 sends a LI.FI
 * quote that the user accepted despite its high loss.
 */
public final class ApprovalContinueListener implements View.OnClickListener {
    public final Activity activity;
    /**
     * By kind: the alert dialog for 0, 3 and 4; the wallet for 1; and the account to rename for 2.
     */
    public final Object first;
    /**
     * By kind: the descriptor data for 1, the bottom sheet for 2, and the quote for 3 and 4; kind
     * 0 does not read it.
     */
    public final Object second;
    /**
     * By kind: the pending send for 0, the bottom sheet for 1, the balance callback for 2, the
     * approval for 3, and a string passed on with the quote for 4.
     */
    public final Object third;
    public final int kind;

    public ApprovalContinueListener(Activity activity, Object first, Object second, Object third, int kind) {
        this.activity = activity;
        this.first = first;
        this.second = second;
        this.third = third;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 0: {
                ((WalletAlertDialog) first).dismiss();
                BitcoinWalletActivity screen = (BitcoinWalletActivity) activity;
                PendingBitcoinSend pending = (PendingBitcoinSend) third;
                // The fee-bump intent is built from the screen's wallet, address and balance in
                // satoshis as they stand at click time.
                screen.startActivity(pending.bumpIntent(screen, screen.wallet, screen.displayAddress, screen.balanceSats));
                return;
            }
            case 1: {
                BitcoinDescriptorData account = (BitcoinDescriptorData) second;
                ((BottomSheetDialog) third).dismiss();
                Intent intent = new Intent(activity, BitcoinExternalPsbtActivity.class);
                intent.putExtra("wallet", (Wallet) first);
                // Only the descriptor string goes into the intent, not the whole account object.
                intent.putExtra("bitcoin_external_psbt_descriptor", account.descriptor);
                activity.startActivity(intent);
                return;
            }
            case 2: {
                BitcoinAccount account = (BitcoinAccount) first;
                TextInputLayout layout = new TextInputLayout(activity);
                EditText input = new EditText(activity);
                input.setInputType(InputType.TYPE_CLASS_TEXT);
                input.setText(account.label);
                // Places the cursor after the current name so that typing appends to it.
                input.setSelection(input.getText().length());
                layout.addView(input);
                // Converts twenty density-independent pixels to pixels, for example 40 at density
                // 2.0. The top padding uses half of that and the bottom none.
                int padding = Math.round(20 * activity.getResources().getDisplayMetrics().density);
                layout.setPadding(padding, padding / 2, padding, 0);
                AlertDialog dialog = new AlertDialog.Builder(activity)
                        .setTitle(R.string.bitcoin_rename_title)
                        .setView(layout)
                        .setNegativeButton(android.R.string.cancel, null)
                        .setPositiveButton(android.R.string.ok, null)
                        .create();
                // The positive button is rewired once shown, so an empty name keeps the dialog open.
                dialog.setOnShowListener(new DialogShowListener(account, (BalanceFetchCallback) third,
                        (BottomSheetDialog) second, dialog, input,
                        (androidx.fragment.app.FragmentActivity) activity, layout));
                dialog.show();
                return;
            }
            case 3: {
                ((WalletAlertDialog) first).dismiss();
                LifiQuoteActivity screen = (LifiQuoteActivity) activity;
                LifiQuote quote = (LifiQuote) second;
                SwapApproval approval = (SwapApproval) third;
                LifiExecutionController viewModel = screen.viewModel;
                // The approval transaction is built from the approval and the screen's wallet
                // address.
                Web3Transaction transaction = new SwapTransactionService(viewModel.approvalService)
                        .buildApprovalTransaction(approval, screen.wallet.address);
                // The token shown is looked up by the approval's chain id and token address, with
                // the service's default when none is found.
                screen.evmDialog = new ConfirmDialogOwner(screen, transaction,
                        viewModel.tokenService.getTokenOrDefault(approval.chainId, approval.tokenAddress),
                        quote.from.symbol, approval.spender, viewModel.tokenService, screen);
                screen.evmDialog.setURL(screen.getString(R.string.token_approval));
                // Touching outside does not dismiss the confirmation, so it closes only through
                // its own buttons.
                screen.evmDialog.setCanceledOnTouchOutside(false);
                screen.evmDialog.show();
                return;
            }
            // Any kind other than 0 to 3 lands here, not only 4.
            default: {
                ((WalletAlertDialog) first).dismiss();
                ((LifiQuoteActivity) activity).confirmAndSend((LifiQuote) second, (String) third);
            }
        }
    }
}
