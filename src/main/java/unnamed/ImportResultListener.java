package unnamed;

import android.view.View;

import com.taltalor.app.ui.ImportWalletActivity;

/**
 * The confirm button of the keystore import notice: the validated keystore is handed to the key
 * service, which locks it with the device credential.
 */
public final class ImportResultListener implements View.OnClickListener {
    public final ImportWalletActivity activity;
    public final String keystore;
    public final int kind;

    public ImportResultListener(ImportWalletActivity activity, String keystore, int kind) {
        this.activity = activity;
        this.keystore = keystore;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ImportWalletActivity host = this.activity;
        host.dialog.dismiss();
        host.showProgress(true);
        host.keystoreHelper.storeKeystore(host, keystore);
    }
}
