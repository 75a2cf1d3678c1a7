/*
 * List view holder that shows a fiat balance and the change against a reference value, both read
 * from the extras Bundle passed to bind. The balance text is always set first. The change line,
 * with its sign-based colour and truncated percentage, is built inside a try block so that a
 * failure there is logged without undoing the balance.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.taltalor.app.entity.Wallet;
import com.evmusdt.wallet.R;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class WalletBalanceHolder extends BaseViewHolder implements View.OnClickListener
{
    public TextView balanceView;
    public TextView changeView;

    @Override
    public void bind(Object data, Bundle addition)
    {
        Wallet wallet = (Wallet)data;
        // Missing keys read as 0.0, and addition must not be null.
        double balanceFiat = addition.getDouble("fiat_value", 0.0);
        double balanceChangeValue = addition.getDouble("fiat_change", 0.0);
        String balance = EthFormatter.formatCurrency(LocaleHolder.currencySymbol, balanceFiat);
        balanceView.setText(balance);

        // Example: balance 110 and fiat_change 100 give (110-100)/100*100 = 10. A zero fiat_change
        // gives a change of 0.
        double percentChange = balanceChangeValue != 0.0 ? (balanceFiat-balanceChangeValue)/balanceChangeValue*100 : 0;

        try {
            changeView.setVisibility(View.VISIBLE);
            // The positive colour is also used when the change is exactly zero.
            int colorResId = R.color.positive;
            // only negative sign included in toString()
            if (percentChange < 0) colorResId = R.color.negative;
            int color = ContextCompat.getColor(getContext(), colorResId);
            // Rounding DOWN truncates toward zero at three decimals: 10.12345 becomes 10.123 and
            // -2.9999 becomes -2.999.
            BigDecimal changeBD = BigDecimal.valueOf(percentChange).setScale(3, RoundingMode.DOWN);
            String changeDesc = EthFormatter.formatCurrency(LocaleHolder.currencySymbol, balanceFiat - balanceChangeValue);
            // A "+" is added only for non-negative changes, because a negative BigDecimal already
            // prints its own "-".
            changeView.setText(getString(R.string.summary_change_24h, changeDesc, (percentChange < 0 ? "" : "+") + changeBD + "%"));
            changeView.setTextColor(color);
        }
        catch (Exception e)
        {
            // A failure to look up the colour, format the text or read the string resource is
            // logged here, and the balance text already set stays in place.
            TimberLog.logError(e);
        }

    }

    public WalletBalanceHolder(ViewGroup parent, int layoutId)
    {
        super(parent, layoutId);
    }

    @Override
    public void onClick(View v) {

    }
}
