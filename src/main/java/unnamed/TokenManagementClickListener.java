/*
 * Click handler for the multi-chain token management screen, where the mode picks the action. Mode
 * 0 deletes two stored preference entries for the current wallet address and then reloads
 * balances. Any other mode opens a dialog that asks for a token contract. The dialog's continue
 * button hands the screen, the text field and the dialog to a DialogActionListener, and its cancel
 * button closes the dialog.
 */
package unnamed;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.taltalor.app.ui.MultiChainTokenManagementActivity;
import com.evmusdt.wallet.R;

public final class TokenManagementClickListener implements View.OnClickListener {

    public final MultiChainTokenManagementActivity activity;
    public final int mode;



    public TokenManagementClickListener(MultiChainTokenManagementActivity context, int mode) {
        this.mode = mode;
        this.activity = context;
    }

    @Override
    public void onClick(View v) {
            switch (mode) {
                case 0:
                    final MultiChainTokenManagementActivity ctx = this.activity;

                    String walletAddress = ctx.walletAddress;
                    // Preferences are touched only when an address is present, since both keys are
                    // built from it; a null or empty address goes straight to the lookup.
                    if (!TextUtils.isEmpty(walletAddress)) {
                        SharedPreferences pref = GasCostFormatter.preferences(ctx);
                        Editor ed = pref.edit();
                        ed.remove(WalletPrefKeys.primaryKey(walletAddress));
                        ed.remove(WalletPrefKeys.secondaryKey(walletAddress));
                        // apply updates the in-memory preferences at once and writes them to disk
                        // in the background, so the reload below already sees the removals.
                        ed.apply();
                    }

                    // Balances are reloaded only when the lookup returns a result, and its first
                    // two elements are passed as the two arguments.
                    String[] addressSplit = AccountKeyLookup.lookup(ctx, ctx.walletAddress);
                    if (addressSplit != null) {
                        ctx.loadBalances(addressSplit[0], addressSplit[1]);
                    }

                    break;
                default:
                    final MultiChainTokenManagementActivity activity = this.activity;
                    int initialMode = MultiChainTokenManagementActivity.INITIAL_MODE;

                    final EditText input = new EditText(activity);
                    input.setHint(R.string.token_contract);
                    input.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);

                    // The same dimension is used as padding on all four sides.
                    final int standardPadding = activity.getResources().getDimensionPixelSize(R.dimen.standard_16);
                    input.setPadding(
                            standardPadding,
                            standardPadding,
                            standardPadding,
                            standardPadding
                    );

                    WalletAlertDialog dialog = new WalletAlertDialog(activity);
                    dialog.setTitle(R.string.add_token);
                    dialog.addContentView(input);
                    dialog.setButton1(R.string.action_continue, new DialogActionListener(activity, input, dialog, 10));
                    dialog.setButton2(R.string.action_cancel, new CloseDialogClickListener(dialog, 22));
                    dialog.show();



            }



    }

}
