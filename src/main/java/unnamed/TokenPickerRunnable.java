package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.chip.Chip;
import com.taltalor.app.ui.SolanaSwapActivity;

import java.util.Locale;

/**
 * Draws the Solana swap token picker's list: the wallet's tokens matching the search text, the
 * chosen category and, if asked, only those with a balance. Picking a row sets the from or to
 * token, redraws the swap form and closes the picker. Runs again on every change of the filters.
 */
public final class TokenPickerRunnable implements RefreshTask {
    public final SolanaSwapActivity activity;
    public final LinearLayout list;
    public final TextView empty;
    public final EditText search;
    public final Chip onlyBalance;
    public final BottomSheetDialog dialog;
    public final boolean fromSide;
    public final int kind;

    public TokenPickerRunnable(SolanaSwapActivity activity, LinearLayout list, TextView empty, EditText search,
                               Chip onlyBalance, BottomSheetDialog dialog, boolean fromSide, int kind) {
        this.activity = activity;
        this.list = list;
        this.empty = empty;
        this.search = search;
        this.onlyBalance = onlyBalance;
        this.dialog = dialog;
        this.fromSide = fromSide;
        this.kind = kind;
    }

    @Override
    public void run() {
        String query = search.getText().toString().trim().toLowerCase(Locale.ROOT);
        String category = activity.getSharedPreferences("solana_swap_prefs", Context.MODE_PRIVATE)
                .getString("token_picker_category", "all");
        boolean withBalance = onlyBalance.isChecked();
        list.removeAllViews();
        for (ChainOption token : activity.tokens) {
            boolean stock = TokenClassifier.isStock(token);
            if ("stock".equals(category) && !stock) continue;
            if ("token".equals(category) && stock) continue;
            if (withBalance && SolanaSwapActivity.parseDecimal(token.balance).signum() <= 0) continue;
            if (!query.isEmpty()
                    && !token.symbol.toLowerCase(Locale.ROOT).contains(query)
                    && !token.name.toLowerCase(Locale.ROOT).contains(query)
                    && !token.mint.toLowerCase(Locale.ROOT).contains(query)) continue;
            list.addView(row(token));
        }
        empty.setVisibility(list.getChildCount() == 0 ? View.VISIBLE : View.GONE);
    }

    private View row(ChainOption token) {
        TextView row = new TextView(activity);
        int pad = Math.round(12 * activity.getResources().getDisplayMetrics().density);
        row.setPadding(pad, pad, pad, pad);
        row.setText(token.symbol + " \u00b7 " + token.name + "   " + AmountFormatter.format(token.balance));
        row.setOnClickListener(v -> pick(token));
        return row;
    }

    private void pick(ChainOption token) {
        if (fromSide) {
            activity.fromToken = token;
        } else {
            activity.toToken = token;
        }
        activity.tokensReady = activity.fromToken != null && activity.toToken != null;
        activity.refreshTokenViews();
        // A quote for the old pair no longer holds.
        activity.clearQuote();
        dialog.dismiss();
    }
}
