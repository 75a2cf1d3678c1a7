/*
 * Routes token-detail callbacks to TokenDetailActivity according to a type code fixed at
 * construction. In onResult, type 0 passes a Web3Transaction to the activity, type 1 gives the
 * confirmation dialog the transaction hash, and any other type shows an error dialog. In
 * onActivityResult, type 3 finishes the activity with the returned hash on success; any other type
 * hands the result to the confirmation dialog as the chosen gas index.
 */
package unnamed;

import androidx.activity.result.ActivityResult;

import android.app.Dialog;
import android.content.Intent;

import com.taltalor.app.entity.TransactionReturn;
import com.taltalor.app.ui.TokenDetailActivity;
import com.taltalor.app.web3.entity.Web3Transaction;
import com.evmusdt.wallet.R;

public final class TokenDetailCallback implements ClickCallback, ImportWalletListener {

    public final int type;

    public final TokenDetailActivity activity;

    public TokenDetailCallback(TokenDetailActivity tokenDetailActivity, int i) {
        this.type = i;
        this.activity = tokenDetailActivity;
    }

    @Override
    public void onResult(Object obj) {
        switch (this.type) {
            case 0:
                Web3Transaction web3Transaction = (Web3Transaction) obj;
                int i = TokenDetailActivity.classInitMarker;
                this.activity.handleTransaction(web3Transaction);
                return;
            case 1:
                TransactionReturn transactionReturn = (TransactionReturn) obj;
                this.activity.confirmationDialog.transactionWritten(transactionReturn.hash);
                return;
            default:
                TransactionReturn transactionReturn2 = (TransactionReturn) obj;
                TokenDetailActivity tokenDetailActivity = this.activity;
                Dialog dialog = tokenDetailActivity.alertDialog;
                // An error dialog that is still showing is dismissed before the field is replaced,
                // so it is not left on screen behind the new one.
                if (dialog != null && dialog.isShowing()) {
                    tokenDetailActivity.alertDialog.dismiss();
                }
                tokenDetailActivity.alertDialog = new WalletAlertDialog(tokenDetailActivity);
                tokenDetailActivity.alertDialog.setIconResource(R.drawable.ic_error);
                tokenDetailActivity.alertDialog.setTitle(R.string.error_transaction_failed);
                // The subtext comes from the failure's throwable, so the TransactionReturn passed
                // in must carry one.
                tokenDetailActivity.alertDialog.setSubText(transactionReturn2.throwable.getMessage());
                tokenDetailActivity.alertDialog.setButton1Text(R.string.button_ok);
                tokenDetailActivity.alertDialog.setButton1Listener(new TokenDetailDialogAction(tokenDetailActivity, 0));
                tokenDetailActivity.alertDialog.show();
                // The confirmation dialog is closed only after the error dialog has been shown.
                tokenDetailActivity.confirmationDialog.dismiss();
                return;
        }
    }

    @Override
    public void onActivityResult(Object obj) {
        switch (this.type) {
            case 3:
                ActivityResult gasIndex = (ActivityResult) obj;
                int i = TokenDetailActivity.classInitMarker;
                TokenDetailActivity tokenDetailActivity = this.activity;
                tokenDetailActivity.getClass();
                int i2 = gasIndex.getResultCode();
                Intent intent = gasIndex.getData();
                // -1 is Activity.RESULT_OK; a cancel, or OK without a data intent, leaves the
                // activity open and sets no result.
                if (i2 == -1 && intent != null) {
                    Intent intent2 = new Intent();
                    // Only the _TXHASH extra is copied into a fresh intent, which becomes this
                    // activity's result before it finishes.
                    intent2.putExtra("_TXHASH", intent.getStringExtra("_TXHASH"));
                    tokenDetailActivity.setResult(-1, intent2);
                    tokenDetailActivity.finish();
                    return;
                }
                return;
            default:
                ActivityResult gasIndex2 = (ActivityResult) obj;
                this.activity.confirmationDialog.setCurrentGasIndex(gasIndex2);
                return;
        }
    }
}
