/*
 * One listener class serves five popup menu entries, picked by kind; every branch first dismisses
 * the owner's popup window, then acts for the current wallet. Kinds 0 to 3 open the multi-chain
 * wallet screen, open the rename screen, copy the checksummed address, or open the wallet through
 * WalletScreenLauncher; any other kind opens token management and waits for a result.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;
import android.widget.Toast;

import com.taltalor.app.entity.Wallet;
import com.taltalor.app.ui.MultiChainWalletActivity;
import com.taltalor.app.ui.NameThisWalletActivity;
import com.taltalor.app.ui.TokenManagementActivity;
import com.evmusdt.wallet.R;

/**
 * Click listener for the wallet menu entries.
 */
public final class WalletMenuClickListener implements View.OnClickListener {

    public final int kind;
    public final Activity activity;
    public final WalletHomeViewModel fragment;

    public WalletMenuClickListener(WalletHomeViewModel fragment, androidx.fragment.app.FragmentActivity activity, int i) {
        this.kind = i;
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 0:
                WalletHomeViewModel owner = this.fragment;
                owner.popupWindow.dismiss();
                Activity sourceActivity = this.activity;
                Intent walletIntent = new Intent(sourceActivity, (MultiChainWalletActivity.class));
                // The current wallet value is cast to Parcelable and sent under the key "wallet";
                // a null value goes through as a null extra.
                walletIntent.putExtra("wallet", (Parcelable) owner.currentWallet.getValue());
                sourceActivity.startActivity(walletIntent);
                return;
            case 1:
                this.fragment.popupWindow.dismiss();
                Activity renameActivity = this.activity;
                Intent nameIntent = new Intent(renameActivity, (NameThisWalletActivity.class));
                // The rename screen is started without extras.
                renameActivity.startActivity(nameIntent);
                return;
            case 2:
                WalletHomeViewModel copyOwner = this.fragment;
                copyOwner.popupWindow.dismiss();
                Activity copyActivity = this.activity;
                ClipboardManager clipboard = (ClipboardManager) copyActivity.getSystemService("clipboard");
                // The clip is labelled "key_address" and its text is the wallet address after
                // checksum formatting.
                ClipData clip = ClipData.newPlainText("key_address", AddressUtils.toChecksumAddress(copyOwner.getWalletAddress()));
                // Without a clipboard service the copy is skipped; the toast below is shown either
                // way.
                if (clipboard != null) {
                    clipboard.setPrimaryClip(clip);
                }
                // Duration 0 is Toast.LENGTH_SHORT.
                Toast.makeText(copyActivity, R.string.copied_to_clipboard, 0).show();
                return;
            case 3:
                WalletHomeViewModel walletOwner = this.fragment;
                walletOwner.popupWindow.dismiss();
                Activity walletActivity = this.activity;
                Wallet wallet = (Wallet) walletOwner.currentWallet.getValue();
                WalletScreenLauncher.openWallet(walletActivity, wallet);
                return;
            default:
                WalletHomeViewModel tokenOwner = this.fragment;
                tokenOwner.popupWindow.dismiss();
                Activity tokenActivity = this.activity;
                Intent tokenIntent = new Intent(tokenActivity, (TokenManagementActivity.class));
                tokenIntent.putExtra("ADDRESS", tokenOwner.getWalletAddress());
                // Request code 9 identifies this launch when the result comes back to the
                // activity's onActivityResult.
                tokenActivity.startActivityForResult(tokenIntent, 9);
                return;
        }
    }
}
