package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taltalor.app.entity.tokens.Token;

import java.util.Locale;

/**
 * The head of a token's info tab: the balance the wallet holds, with its value in the user's
 * currency under it.
 */
public final class BalanceView extends LinearLayout {
    public final TextView balanceText;
    public final TextView fiatText;

    public BalanceView(Context context, Token token, WalletTokenSync tokensService) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        balanceText = new TextView(context);
        balanceText.setTextSize(24f);
        fiatText = new TextView(context);
        addView(balanceText);
        addView(fiatText);
        balanceText.setText(token.getStringBalanceForUI(4) + " " + token.getSymbol());
        double fiat = tokensService.getFiatBalance(token.tokenInfo.chainId, token.getAddress());
        fiatText.setText(String.format(Locale.getDefault(), "%s %.2f", LocaleHolder.currencyCode, fiat));
    }
}
