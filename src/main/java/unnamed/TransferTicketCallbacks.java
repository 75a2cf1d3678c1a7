/*
 * Routes results to a TransferTicketDetailActivity, with the tag chosen at construction selecting
 * the action. As a LiveData observer it shows errors or a pick-up-link confirmation dialog, or
 * passes a transaction hash to the action dialog. It can also show a failure or success alert, or
 * hand on a string result. As a screen-result callback it sets the gas selection or sends a
 * broadcast. As a value consumer it logs a throwable and shows its message.
 */
package unnamed;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.taltalor.app.entity.ErrorEnvelope;
import com.taltalor.app.entity.TransactionReturn;
import com.taltalor.app.ui.TransferTicketDetailActivity;
import com.evmusdt.wallet.R;

import java.util.List;

public final class TransferTicketCallbacks implements LiveDataObserver, ScreenResultCallback, ValueConsumer {
   public final TransferTicketDetailActivity activity;
 public final int tag;

 public TransferTicketCallbacks(TransferTicketDetailActivity transferTicketDetailActivity, int i) {
  this.tag = i;
  this.activity = transferTicketDetailActivity;
 }

 @Override
 public void C(Object obj) {
  int i = this.tag;
  TransferTicketDetailActivity transferTicketDetailActivity = this.activity;
  switch (i) {
   case 0:
    ErrorEnvelope errorEnvelope = (ErrorEnvelope) obj;
    transferTicketDetailActivity.onError(errorEnvelope);
    return;
   case 1:
    String link = (String) obj;
    List list = transferTicketDetailActivity.selection;
    // A null selection counts as one ticket. For example, 3 selected tickets give "3" plus the
    // plural label, with the expiry date and time on the next line.
    int size = list != null ? list.size() : 1;
    if (size > 1) {
     i = R.string.tickets;
    } else {
     i = R.string.ticket;
    }
    String message = size + " " + transferTicketDetailActivity.getResources().getString(i) + "\n" + transferTicketDetailActivity.getString(R.string.universal_link_expiry_on) + transferTicketDetailActivity.expiryDateText.getText().toString() + " " + transferTicketDetailActivity.expiryTimeText.getText().toString();
    transferTicketDetailActivity.confirmationDialog = new AwalletConfirmationDialog(transferTicketDetailActivity);
    transferTicketDetailActivity.confirmationDialog.setTitle(R.string.generate_pick_up_link);
    transferTicketDetailActivity.confirmationDialog.setSmallText(R.string.generate_free_transfer_link);
    TextView mediumText = transferTicketDetailActivity.confirmationDialog.mediumText;
    mediumText.setVisibility(View.VISIBLE);
    mediumText.setText(message);
    transferTicketDetailActivity.confirmationDialog.setButton1Text(R.string.send_universal_link);
    transferTicketDetailActivity.confirmationDialog.setButton2CancelText();
    // The confirm button's listener is given the link; the second button gets a separate listener
    // that closes the choice.
    transferTicketDetailActivity.confirmationDialog.setButtonListener(new ClickActionListener(14, transferTicketDetailActivity, link));
    transferTicketDetailActivity.confirmationDialog.button2.setOnClickListener(new TicketActionListener(transferTicketDetailActivity, 12));
    transferTicketDetailActivity.confirmationDialog.show();
    return;
   case 2:
    transferTicketDetailActivity.actionDialog.transactionWritten(((TransactionReturn) obj).hash);
    return;
   case 3:
    TransactionReturn transactionReturn = (TransactionReturn) obj;
    // An alert still showing is dismissed before it is replaced, so only one alert is on screen at
    // a time.
    Dialog dialog = transferTicketDetailActivity.alertDialog;
    if (dialog != null && dialog.isShowing()) {
     transferTicketDetailActivity.alertDialog.dismiss();
    }
    transferTicketDetailActivity.alertDialog = new WalletAlertDialog(transferTicketDetailActivity);
    transferTicketDetailActivity.alertDialog.setIconResource(R.drawable.ic_error);
    transferTicketDetailActivity.alertDialog.setTitle(R.string.error_transaction_failed);
    transferTicketDetailActivity.alertDialog.setSubText(transactionReturn.throwable.getMessage());
    transferTicketDetailActivity.alertDialog.setButton1Text(R.string.button_ok);
    transferTicketDetailActivity.alertDialog.setButton1Listener(new TicketActionListener(transferTicketDetailActivity, 6));
    transferTicketDetailActivity.alertDialog.show();
    // The action dialog is closed only after the failure alert is shown.
    transferTicketDetailActivity.actionDialog.dismiss();
    return;
   case 7:
    String result = (String) obj;
    transferTicketDetailActivity.onStringResult(result);
    return;
   default:
    // The default branch, reached by tags 5, 6 and any value above 7, treats the value as the
    // success text of a finished transaction.
    String successText = (String) obj;
    Dialog currentDialog = transferTicketDetailActivity.alertDialog;
    if (currentDialog != null && currentDialog.isShowing()) {
     transferTicketDetailActivity.alertDialog.dismiss();
    }
    transferTicketDetailActivity.alertDialog = new WalletAlertDialog(transferTicketDetailActivity);
    transferTicketDetailActivity.alertDialog.setTitle(R.string.transaction_succeeded);
    transferTicketDetailActivity.alertDialog.setSubText(successText);
    transferTicketDetailActivity.alertDialog.setIconResource(R.drawable.ic_redeemed);
    transferTicketDetailActivity.alertDialog.setButton1Text(R.string.button_ok);
    transferTicketDetailActivity.alertDialog.setButton1Listener(new TicketActionListener(transferTicketDetailActivity, 13));
    transferTicketDetailActivity.alertDialog.show();
    return;
  }
 }

 public TransferTicketCallbacks(TransferTicketDetailActivity activity, byte[] bytes, String text) {
     // Tag 6 leads to the default branch of both C and a, so such an instance shows success alerts
     // or sends the broadcast.
     this.tag = 6;
     this.activity = activity;
 }

    @Override
 public void a(Object obj) {
  int i = this.tag;
  TransferTicketDetailActivity transferTicketDetailActivity = this.activity;
  androidx.activity.result.ActivityResult activityResult = (androidx.activity.result.ActivityResult) obj;
  switch (i) {
   case 4:
    // Tag 4 hands the whole ActivityResult to the action dialog to set the chosen gas option.
    transferTicketDetailActivity.actionDialog.setCurrentGasIndex(activityResult);
    return;
   default:
    // Every tag other than 4 sends a PRUNE_ACTIVITY intent through the local broadcast manager.
    LocalBroadcastManager.getInstance(transferTicketDetailActivity).sendBroadcast(new Intent("com.stormbird.wallet.PRUNE_ACTIVITY"));
    return;
  }
 }

 @Override
 public void accept(Object obj) {
  // The tag plays no part here: the throwable is logged, any showing alert is closed, then its
  // message goes to showError.
  Throwable throwable = (Throwable) obj;
  TransferTicketDetailActivity transferTicketDetailActivity = this.activity;
  transferTicketDetailActivity.wallet.getClass();
    TimberLog.logException(throwable);
    Dialog dialog = transferTicketDetailActivity.alertDialog;
    if (dialog != null && dialog.isShowing()) {
        transferTicketDetailActivity.alertDialog.dismiss();
    }
    transferTicketDetailActivity.showError(throwable.getMessage());
 }
}
