package unnamed;

import org.web3j.crypto.CipherException;

import androidx.activity.result.ActivityResult;

import android.app.Dialog;
import android.content.Intent;
import android.os.Parcelable;
import android.text.TextUtils;

import com.taltalor.app.entity.ErrorEnvelope;
import com.taltalor.app.entity.analytics.ImportWalletType;
import com.taltalor.app.ui.ImportWalletActivity;
import com.evmusdt.wallet.R;

import java.util.ArrayList;

/**
 * One listener class serves several callbacks of the import screen. The mode only picks the
 * onResult branch; the other interface methods ignore it.
 */
public final class ImportWalletCallbacks implements androidx.activity.result.ActivityResultCallback<Object>, ClickCallback, TabBinder, ThrowingConsumer
{
    public final int mode;
    public final ImportWalletActivity activity;

    public ImportWalletCallbacks(ImportWalletActivity importWalletActivity, int i)
    {
        this.mode = i;
        this.activity = importWalletActivity;
    }

    @Override
    public final void onActivityResult(Object obj)
    {
        // The result object must be an ActivityResult, or the cast throws ClassCastException.
        ActivityResult gasIndex = (ActivityResult) obj;
        ImportWalletActivity importWalletActivity = this.activity;
        importWalletActivity.getClass();
        importWalletActivity.handleActivityResult(gasIndex.getData(), gasIndex.getResultCode());
    }

    @Override
    public final void accept(Object obj)
    {
        Throwable th = (Throwable) obj;
        ImportWalletActivity importWalletActivity = this.activity;
        // Keystore errors show their own message. Every other throwable gets the generic
        // invalid-keystore text instead.
        if (th instanceof CipherException)
        {
            importWalletActivity.getClass();
            importWalletActivity.showKeystoreError(th.getMessage());
        }
        else
        {
            importWalletActivity.showKeystoreError(importWalletActivity.getString(R.string.invalid_keystore));
        }
    }

    @Override
    public final void bindItem(com.google.android.material.tabs.TabLayout.Tab itemViewHolder, int i)
    {
        // Tab titles come from the first element of each page pair, indexed by tab position.
        itemViewHolder.setText((CharSequence) ((TaggedValue) this.activity.pages.get(i)).first);
    }

    @Override
    public final void onResult(Object obj)
    {
        String stackTraceString;
        // Modes: 1 is the progress flag, 2 an import error, 3 the imported wallet and 4 a bad seed
        // phrase. Any other value shows the watch-exists warning.
        switch (this.mode)
        {
            case 1:
                ImportWalletActivity importWalletActivity2 = this.activity;
                importWalletActivity2.showProgress(((Boolean) obj).booleanValue());
                return;
            case 2:
                ImportWalletActivity importWalletActivity3 = this.activity;
                importWalletActivity3.hideProgress();
                ErrorEnvelope errorEnvelope = (ErrorEnvelope) obj;
                if (TextUtils.isEmpty(errorEnvelope.message))
                {
                    stackTraceString = importWalletActivity3.getString(R.string.error_import);
                }
                else
                {
                    stackTraceString = errorEnvelope.message;
                }
                // Error code 3 replaces whatever message came back with the already-added text.
                String str3 = errorEnvelope.code == 3 ? importWalletActivity3.getString(R.string.error_already_added) : stackTraceString;
                importWalletActivity3.dialog = new WalletAlertDialog(importWalletActivity3);
                importWalletActivity3.dialog.setIconResource(R.drawable.ic_error);
                importWalletActivity3.dialog.setTitle(str3);
                importWalletActivity3.dialog.setButton1Text(R.string.dialog_ok);
                importWalletActivity3.dialog.setButton1Listener(new DialogButtonListener(importWalletActivity3, 1));
                importWalletActivity3.dialog.show();
                ArrayList arrayList = importWalletActivity3.pages;
                // Page 1 holds the keystore fragment. Its inputs are cleared after every failed
                // import, whichever page was used.
                if (arrayList.get(1) != null)
                {
                    ((ImportKeystoreFragment) ((TaggedValue) arrayList.get(1)).second).clearInputs();
                }
                return;
            case 3:
                ImportWalletActivity importWalletActivity4 = this.activity;
                importWalletActivity4.hideProgress();
                TaggedValue taggedValue = (TaggedValue) obj;
                ImportWalletType importWalletType = (ImportWalletType) taggedValue.second;
                importWalletActivity4.getIntent().getBooleanExtra("FROM_SPLASH", false);
                Intent intent = new Intent();
                intent.putExtra("wallet", (Parcelable) taggedValue.first);
                // -1 is RESULT_OK; the caller reads the imported wallet from the "wallet" extra.
                importWalletActivity4.setResult(-1, intent);
                importWalletActivity4.finish();
                return;
            case 4:
                ((ImportFieldsHolder) ((TaggedValue) this.activity.pages.get(0)).second).inputView.setError(R.string.bad_seed_phrase);
                return;
            default:
                String str2 = (String) obj;
                ImportWalletActivity importWalletActivity = this.activity;
                Dialog dialog = importWalletActivity.dialog;
                // The previous dialog is dismissed before its reference is replaced, so it cannot
                // stay open unreachable.
                if (dialog != null && dialog.isShowing())
                {
                    importWalletActivity.dialog.dismiss();
                }
                importWalletActivity.dialog = new WalletAlertDialog(importWalletActivity);
                importWalletActivity.dialog.setIconResource(R.drawable.ic_warning);
                importWalletActivity.dialog.setTitle(R.string.title_no_need_to_watch);
                importWalletActivity.dialog.setSubText(importWalletActivity.getString(R.string.watch_exists, str2));
                importWalletActivity.dialog.setButton1Text(R.string.action_cancel);
                importWalletActivity.dialog.setButton1Listener(new DialogButtonListener(importWalletActivity, 0));
                importWalletActivity.dialog.show();
                return;
        }
    }
}
