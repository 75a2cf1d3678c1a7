/*
 * Click handler shared by two controls on the private-key export screen, with type picking the
 * action: type 0 copies the revealed key to the clipboard, and any other type starts
 * authentication to reveal the key.
 */
package unnamed;

import android.view.View;
import android.widget.Toast;

import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.WalletType;
import com.taltalor.app.ui.ExportPrivateKeyActivity;
import com.evmusdt.wallet.R;

public final class ExportKeyClickListener implements View.OnClickListener {
    public final int type;
    public final ExportPrivateKeyActivity activity;

    public ExportKeyClickListener(ExportPrivateKeyActivity activity, int type) {
        this.type = type;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        int i = this.type;
        ExportPrivateKeyActivity activity = this.activity;
        switch (i) {
            case 0:
                // A tap before the key is revealed and loaded does nothing, without any message.
                if (!activity.revealed || activity.privateKey == null) {
                    break;
                } else {
                    ProcessNameUtils.copyToClipboard(activity, "evm_private_key", activity.privateKey);
                    Toast.makeText(activity, R.string.copied_to_clipboard, Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                Wallet wallet = activity.wallet;
                WalletType walletType = wallet.type;
                // Only HD-key wallets may go on; any other wallet type gets a long toast and no
                // authentication.
                if (walletType != WalletType.HDKEY) {
                    Toast.makeText(activity, R.string.export_private_key_hd_only, Toast.LENGTH_LONG).show();
                    break;
                } else {
                    // The reveal button is disabled before authentication starts so further taps
                    // cannot start another request; the activity is passed in two argument
                    // positions.
                    activity.revealButton.setEnabled(false);
                    activity.viewModel.authenticate(wallet, activity, activity, true);
                    break;
                }
        }
    }
}
