/*
 * Handles results of the Tron send flow on a TronSendActivity, with kind choosing the branch.
 * Every branch first dismisses the dialog passed in. Kind 0 shows a status dialog for a
 * PendingStatus and kind 2 shows a success dialog for a hash, and both reload a balance
 * afterwards. Kinds 1 and other show an error from a Throwable's message.
 */
package unnamed;

import android.app.Dialog;
import android.text.TextUtils;

import com.taltalor.app.ui.TronSendActivity;
import com.evmusdt.wallet.R;

import java.util.regex.Pattern;

public final class TronSendCallback implements ThrowingConsumer {
  public final int kind;
  public final TronSendActivity activity;
  public final Dialog dialog;

  public TronSendCallback(TronSendActivity activity, Dialog dialog, int kind) {
    this.kind = kind;
    this.activity = activity;
    this.dialog = dialog;
  }

  @Override
  public final void accept(Object value) {
    final Dialog dialog = this.dialog;
    switch (kind) {
      case 0: {
        final PendingStatus result = (PendingStatus) value;
        Pattern pattern = TronSendActivity.TRON_ADDRESS_PATTERN;
        dialog.dismiss();
        // The title and icon are chosen from the status. With "confirmed" the dialog gets the
        // succeeded title and redeemed icon, and with "failed" it gets the error title and icon.
        // Any other status, for example "pending", gets the submitted title and icon resource 0.
        final boolean confirmed = "confirmed".equals(result.status);
        final boolean failed = "failed".equals(result.status);
        final ActionDialog sendDialog = new ActionDialog(activity);
        sendDialog.setTitle(confirmed ? R.string.transaction_succeeded
          : failed ? R.string.title_dialog_error : R.string.transaction_submitted);
        sendDialog.setIconResource(confirmed ? R.drawable.ic_redeemed : failed ? R.drawable.ic_error : 0);
        final String cardText = "Tron status: " + result.status + "\n" + result.txId;
        // When errorMessage is null or empty, only the status and txId are shown. Otherwise the
        // friendly form of the error is appended on a new line.
        sendDialog.setSubText(TextUtils.isEmpty(result.errorMessage) ? cardText
          : HashCombiner.startBuilder(cardText, "\n").append(activity.friendlyError(result.errorMessage)).toString());
        sendDialog.setButton1(R.string.open_in_browser, new DialogActionListener(activity, result, sendDialog, 22));
        sendDialog.setButton2(R.string.dialog_ok, new ClickActionListener(15, activity, sendDialog));
        sendDialog.show();
        // Runs after the dialog is shown, so the reload does not delay the result display.
        activity.loadTokenBalance();
        break;
      }
      case 1: {
        final Throwable error = (Throwable) value;
        Pattern pattern = TronSendActivity.TRON_ADDRESS_PATTERN;
        dialog.dismiss();
        // Kind 1 passes the message through friendlyError, whereas the default branch shows the
        // raw message.
        activity.showError(activity.friendlyError(error.getMessage()));
        break;
      }
      case 2: {
        final String hash = (String) value;
        Pattern pattern = TronSendActivity.TRON_ADDRESS_PATTERN;
        dialog.dismiss();
        final ActionDialog sendDialog = new ActionDialog(activity);
        sendDialog.setTitle(R.string.transaction_succeeded);
        sendDialog.setSubText(hash);
        sendDialog.setButton1(R.string.open_in_browser, new DialogActionListener(activity, hash, sendDialog, 23));
        sendDialog.setButton2(R.string.dialog_ok, new DismissDialogClickListener(sendDialog, 23));
        sendDialog.show();
        // Kind 2 reloads through loadBalance, whereas kind 0 uses loadTokenBalance.
        activity.loadBalance();
        break;
      }
      default: {
        final Throwable error = (Throwable) value;
        Pattern pattern = TronSendActivity.TRON_ADDRESS_PATTERN;
        dialog.dismiss();
        activity.showError(error.getMessage());
        break;
      }
    }
  }
}
