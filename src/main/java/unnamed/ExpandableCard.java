package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.evmusdt.wallet.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.taltalor.app.entity.WalletType;
import com.taltalor.app.entity.analytics.ActionSheetMode;
import com.taltalor.app.web3.entity.Web3Transaction;
import com.taltalor.app.widget.FunctionButtonBar;

/**
 * The sheet that shows a transaction before it is sent or signed. Confirming asks the host for
 * the user's authorisation; the answer comes back through a {@link CallbackAdapter2} whose target
 * is this card, which then sends or signs through the host. Closing the sheet tells the host
 * whether the action was completed.
 */
public final class ExpandableCard extends BottomSheetDialog implements Expandable {
    public final Activity activity;
    public final TransactionActionHost actionHost;
    public final ActionSheetMode mode;
    public final WalletType walletType;
    public final Web3Transaction candidateTransaction;
    /** Identifies the request of a dapp or WalletConnect peer that the host answers on dismiss. */
    public final long callbackId;
    public View actionButtons;
    public FunctionButtonBar functionBar;
    /** Set once the authorisation step has run, granted or not. */
    public boolean actionCompleted;

    public ExpandableCard(Activity activity, Web3Transaction transaction, ActionSheetMode mode, WalletType walletType,
            TransactionActionHost actionHost, long callbackId) {
        super(activity);
        this.activity = activity;
        this.candidateTransaction = transaction;
        this.mode = mode;
        this.walletType = walletType;
        this.actionHost = actionHost;
        this.callbackId = callbackId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_expandable_card);
        actionButtons = findViewById(R.id.card_action_buttons);
        functionBar = findViewById(R.id.card_function_bar);
        ((TextView) findViewById(R.id.card_details)).setText(describe(candidateTransaction));
        functionBar.setPrimaryButtonText(R.string.action_confirm);
        functionBar.setPrimaryButtonClickListener(v -> confirm());
        // The host hears of every close, so a dapp waiting on the request gets its answer.
        setOnDismissListener(d -> actionHost.dismissed(candidateTransaction.payload, callbackId, actionCompleted));
    }

    private void confirm() {
        // Busy until the authorisation answers; a refusal restores the buttons.
        functionBar.setState(0);
        actionHost.getAuthorisation(new CallbackAdapter2(this, 0));
    }

    /**
     * The transaction the card sends or signs: the one it was opened with.
     */
    public static Web3Transaction buildTransaction(ExpandableCard card) {
        return card.candidateTransaction;
    }

    private static String describe(Web3Transaction tx) {
        StringBuilder sb = new StringBuilder();
        if (tx.recipient != null) {
            sb.append(tx.recipient.toString());
        }
        if (tx.value != null && tx.value.signum() > 0) {
            sb.append('\n').append(tx.value.toString());
        }
        if (tx.description != null && !tx.description.isEmpty()) {
            sb.append('\n').append(tx.description);
        }
        return sb.toString();
    }

    @Override
    public void fullExpand() {
        getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED);
    }
}
