package unnamed;

import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.taltalor.app.entity.Wallet;

import java.util.ArrayList;

/**
 * The user confirmed removing a Bitcoin account: a watch-only account is dropped from the stored
 * list (matched by its descriptor), the options sheet closes and the account pages are rebuilt.
 * The wallet's own account is derived from its seed and has nothing stored to drop.
 */
public final class RemoveBitcoinAccountListener implements DialogInterface.OnClickListener {
    public final FragmentActivity activity;
    public final BitcoinAccount account;
    public final Wallet wallet;
    public final BottomSheetDialog sheet;
    public final BalanceFetchCallback callback;

    public RemoveBitcoinAccountListener(FragmentActivity activity, BitcoinAccount account, Wallet wallet,
            BottomSheetDialog sheet, BalanceFetchCallback callback) {
        this.activity = activity;
        this.account = account;
        this.wallet = wallet;
        this.sheet = sheet;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (account.watchOnly) {
            ArrayList<BitcoinDescriptorData> stored = DigitParser.loadAccounts(activity);
            for (int i = 0; i < stored.size(); i++) {
                if (stored.get(i).descriptor.equals(account.descriptor)) {
                    stored.remove(i);
                    DigitParser.saveAccounts(activity, stored);
                    break;
                }
            }
        }
        dialog.dismiss();
        if (sheet != null) {
            sheet.dismiss();
        }
        if (callback != null) {
            callback.accountsChanged();
        }
    }
}
