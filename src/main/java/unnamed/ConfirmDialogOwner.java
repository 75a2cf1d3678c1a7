package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;

import com.evmusdt.wallet.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.taltalor.app.entity.SignAuthenticationCallback;
import com.taltalor.app.web3.entity.Web3Transaction;

/**
 * The sheet that asks the user to confirm one EVM transaction of a swap or approval: it shows
 * who asks (the URL line), the amount or spender, the recipient and the gas speed, and on
 * confirm has the host authenticate and send. The host hears back through
 * {@link TransactionActionHost#dismissed} when the sheet closes.
 */
public class ConfirmDialogOwner extends BottomSheetDialog implements SignAuthenticationCallback {
    /** Extra of the gas settings result: the chosen speed, as an index into its list. */
    public static final String EXTRA_GAS_INDEX = "gas_index";

    public final Activity activity;
    public final Web3Transaction transaction;
    public final Object token;
    public final WalletTokenSync tokenService;
    public final TransactionActionHost host;

    public final TextView urlText;
    public final TextView titleText;
    public final TextView detailText;
    public final TextView gasText;
    public final TextView hashText;
    public final Button confirmButton;
    public final ProgressBar progress;

    /** The gas speed the user picked; -1 keeps the transaction's own gas price. */
    public int gasIndex = -1;
    public String txHash;
    private boolean actionCompleted;

    public ConfirmDialogOwner(Activity activity, Web3Transaction transaction, Object token, String title,
                              String detail, WalletTokenSync tokenService, TransactionActionHost host) {
        super(activity);
        this.activity = activity;
        this.transaction = transaction;
        this.token = token;
        this.tokenService = tokenService;
        this.host = host;
        setContentView(R.layout.dialog_confirm_transaction);
        urlText = findViewById(R.id.text_url);
        titleText = findViewById(R.id.text_title);
        detailText = findViewById(R.id.text_detail);
        gasText = findViewById(R.id.text_gas);
        hashText = findViewById(R.id.text_tx_hash);
        confirmButton = findViewById(R.id.button_confirm);
        progress = findViewById(R.id.progress);
        titleText.setText(title);
        detailText.setText(detail);
        gasText.setText(R.string.speed_average);
        gasText.setOnClickListener(v -> openGasSettings());
        confirmButton.setOnClickListener(v -> onConfirmed());
        setOnDismissListener(d -> host.dismissed(txHash, 0L, actionCompleted));
    }

    public void setURL(String url) {
        urlText.setText(url);
        urlText.setVisibility(TextUtils.isEmpty(url) ? View.GONE : View.VISIBLE);
    }

    /** The user confirmed: the host asks for the device credential, then sends. */
    public void onConfirmed() {
        confirmButton.setEnabled(false);
        progress.setVisibility(View.VISIBLE);
        host.notifyConfirm("confirm");
        host.getAuthorisation(this);
    }

    @Override
    public void gotAuthorisation(boolean gotAuth) {
        if (!gotAuth) {
            cancelAuthentication();
            return;
        }
        host.sendTransaction(transaction);
    }

    @Override
    public void cancelAuthentication() {
        progress.setVisibility(View.GONE);
        confirmButton.setEnabled(true);
    }

    @Override
    public void gotSignature(SignatureFromKey result) {
        host.completeSendTransaction(transaction, result);
    }

    /** The transaction went out: its hash is shown and the sheet now only closes. */
    public void transactionWritten(String hash) {
        txHash = hash;
        actionCompleted = true;
        progress.setVisibility(View.GONE);
        hashText.setText(hash);
        hashText.setVisibility(View.VISIBLE);
        confirmButton.setEnabled(true);
        confirmButton.setText(R.string.action_done);
        confirmButton.setOnClickListener(v -> dismiss());
    }

    /** The gas settings screen answered; a cancelled screen keeps the current choice. */
    public void setCurrentGasIndex(ActivityResult result) {
        if (result == null || result.getResultCode() != Activity.RESULT_OK || result.getData() == null) return;
        gasIndex = result.getData().getIntExtra(EXTRA_GAS_INDEX, gasIndex);
        String[] speeds = activity.getResources().getStringArray(R.array.gas_speeds);
        if (gasIndex >= 0 && gasIndex < speeds.length) gasText.setText(speeds[gasIndex]);
    }

    private void openGasSettings() {
        Object launcher = host.gasSelectLauncher();
        if (!(launcher instanceof androidx.activity.result.ActivityResultLauncher)) return;
        Intent intent = new Intent(activity, com.taltalor.app.ui.GasSettingsActivity.class);
        intent.putExtra(EXTRA_GAS_INDEX, gasIndex);
        ((androidx.activity.result.ActivityResultLauncher<Intent>) launcher).launch(intent);
    }
}
