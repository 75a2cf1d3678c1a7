/*
 * Handles the save button of a rename dialog for a stored watch-only Bitcoin account. It checks
 * the typed name, rewrites the matching entries of the saved account list, and persists the list.
 * It then closes the alert dialog and the bottom sheet under it, and tells the refresh callback.
 * The early return on an empty name leaves both dialogs open so the user can correct the input.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

import android.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.evmusdt.wallet.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

/**
 * The save button of the rename dialog of a watch-only Bitcoin account. An empty name keeps
 * the dialog open with an error; otherwise the stored account gets the new name, both dialogs
 * close and the account pages are rebuilt.
 */
public final class ConfirmClickListener implements View.OnClickListener {
    public final BitcoinAccount account;
    public final BalanceFetchCallback refresh;
    public final BottomSheetDialog bottomSheet;
    public final AlertDialog dialog;
    public final EditText inputField;
    public final FragmentActivity activity;
    public final TextInputLayout inputLayout;

    public ConfirmClickListener(BitcoinAccount account, BalanceFetchCallback refresh, BottomSheetDialog bottomSheet,
                                AlertDialog dialog, EditText inputField, FragmentActivity activity,
                                TextInputLayout inputLayout) {
        this.account = account;
        this.refresh = refresh;
        this.bottomSheet = bottomSheet;
        this.dialog = dialog;
        this.inputField = inputField;
        this.activity = activity;
        this.inputLayout = inputLayout;
    }

    @Override
    public void onClick(View view) {
        // Null text counts as empty, and trimming turns a name made only of spaces into an empty
        // one.
        String name = inputField.getText() == null ? "" : inputField.getText().toString().trim();
        if (name.isEmpty()) {
            inputLayout.setError(activity.getString(R.string.bitcoin_rename_empty));
            return;
        }
        ArrayList<BitcoinDescriptorData> accounts = DigitParser.loadAccounts(activity);
        // Entries are matched by descriptor, so every stored entry with the account's descriptor
        // is renamed. Each keeps its id and descriptor, and its first flag is set to true.
        for (int i = 0; i < accounts.size(); i++) {
            BitcoinDescriptorData stored = accounts.get(i);
            if (stored.descriptor.equals(account.descriptor)) {
                accounts.set(i, new BitcoinDescriptorData(true, stored.id, name, stored.descriptor));
            }
        }
        // Saving comes before the refresh call, so pages rebuilt by that call read the new name.
        DigitParser.saveAccounts(activity, accounts);
        dialog.dismiss();
        bottomSheet.dismiss();
        refresh.accountsChanged();
    }
}
