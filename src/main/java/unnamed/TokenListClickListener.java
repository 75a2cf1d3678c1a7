/*
 * Handles two clicks on the token management screen, picked by the mode given at construction.
 * Mode 0 builds a scrolling list of every entry in PopularTokenCatalog.TOKENS, each row showing
 * symbol, network, name and address with an add button, and shows it in a new dialog stored on the
 * activity. Any other mode dismisses that stored dialog, and the dialog's cancel button is wired
 * to such a listener with mode 1.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.taltalor.app.entity.PopularToken;
import com.taltalor.app.entity.PopularTokenCatalog;
import com.taltalor.app.ui.TokenManagementActivity;
import com.evmusdt.wallet.R;
import com.google.android.material.button.MaterialButton;

public final class TokenListClickListener implements View.OnClickListener {
    public final int mode;
    public final TokenManagementActivity activity;

    public TokenListClickListener(TokenManagementActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        int mode = this.mode;
        TokenManagementActivity activity = this.activity;
        // The default branch relies on popularTokensDialog already being assigned, as mode 0 does
        // before showing it.
        switch (mode) {
            case 0: {
                int i = TokenManagementActivity.MODE;
                LinearLayout layout = new LinearLayout(activity);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.setPadding(0, 0, 0, 0);
                // One row per catalog entry, in catalog order; an empty catalog gives a dialog
                // with no rows. Each row gets 18 pixels of padding above and below.
                for (PopularToken token : PopularTokenCatalog.TOKENS) {
                    LinearLayout row = new LinearLayout(activity);
                    row.setOrientation(LinearLayout.VERTICAL);
                    row.setPadding(0, 18, 0, 18);

                    TextView symbol = new TextView(activity);
                    symbol.setText(token.symbol + "  ·  " + token.networkName);
                    symbol.setTextAppearance(R.style.TextAppearance_MaterialComponents_Subtitle1);

                    TextView name = new TextView(activity);
                    name.setText(token.name + "\n" + token.address);
                    name.setTextColor(activity.getColor(R.color.text_secondary));
                    name.setTextSize(12);

                    MaterialButton addBtn = new MaterialButton(activity, null);
                    addBtn.setText(R.string.action_add);
                    // Each add button gets its own ClickActionListener holding this row's token,
                    // so its click acts on that row's token.
                    addBtn.setOnClickListener(new ClickActionListener(12, activity, token));

                    row.addView(symbol);
                    row.addView(name);
                    row.addView(addBtn);
                    layout.addView(row);
                }

                ScrollView scrollView = new ScrollView(activity);
                scrollView.addView(layout);

                // Every mode 0 click creates a new dialog and overwrites the field, so a later
                // dismiss reaches only the most recent one.
                activity.popularTokensDialog = new WalletAlertDialog(activity);
                activity.popularTokensDialog.setTitle(R.string.popular_tokens);
                activity.popularTokensDialog.addContentView(scrollView);
                // The cancel button gets a listener in mode 1, which takes the default branch and
                // dismisses this dialog.
                activity.popularTokensDialog.setButton1(R.string.action_cancel, new TokenListClickListener(activity, 1));
                activity.popularTokensDialog.show();
                break;
            }

            default:
                activity.popularTokensDialog.dismiss();
                break;
        }
    }
}
