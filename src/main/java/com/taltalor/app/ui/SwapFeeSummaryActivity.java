/*
 * Totals the platform fees recorded on the stored swap orders, one line per fee token, and counts
 * how many orders carry a fee and how many of those are marked MATCHED. All orders are read once
 * in onCreate and folded into a symbol-to-sum map. The layout then gets the two counts, the joined
 * total lines, and an empty-state view that shows only when no order had a usable fee.
 */
package com.taltalor.app.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.evmusdt.wallet.R;
import com.taltalor.app.swap.SwapFeeReconciliationStatus;
import com.taltalor.app.swap.SwapOrder;
import com.taltalor.app.swap.SwapOrderStore;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.BaseActivity;

/**
 * Totals of the platform fees recorded on the stored swap orders, per fee token, with how many of
 * those fees were confirmed on chain by the reconciliation worker.
 */
public class SwapFeeSummaryActivity extends BaseActivity {
    /** Read by callers only to make sure this class is loaded. */
    public static int DEFAULT_INDEX = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_swap_fee_summary);
        toolbar();
        setToolbarTitle(R.string.swap_fee_summary_title);

        List<SwapOrder> orders = new SwapOrderStore(this).getAll();
        Map<String, BigDecimal> totals = new LinkedHashMap<>();
        int withFee = 0;
        int matched = 0;
        for (SwapOrder order : orders) {
            // An order without a fee amount, or with one that is not a whole number, counts toward
            // neither total nor withFee.
            if (TextUtils.isEmpty(order.platformFeeAmountRaw)) {
                continue;
            }
            BigInteger raw;
            try {
                raw = new BigInteger(order.platformFeeAmountRaw);
            } catch (NumberFormatException e) {
                continue;
            }
            withFee++;
            // The status is stored as the enum constant's name, so it is compared by name.
            if (SwapFeeReconciliationStatus.MATCHED.name().equals(order.feeReconciliationStatus)) {
                matched++;
            }
            // Fees with no symbol are grouped together under "?".
            String symbol = TextUtils.isEmpty(order.platformFeeTokenSymbol) ? "?" : order.platformFeeTokenSymbol;
            // The raw integer becomes a decimal with the token's decimals as its scale, and a
            // negative value is treated as 0. For example, raw 1500000 with 6 decimals gives
            // 1.500000.
            BigDecimal amount = new BigDecimal(raw, Math.max(0, order.platformFeeTokenDecimals));
            BigDecimal sum = totals.get(symbol);
            // LinkedHashMap keeps the tokens in the order they were first met, so the lines come
            // out in that order.
            totals.put(symbol, sum == null ? amount : sum.add(amount));
        }

        TextView countView = findViewById(R.id.text_fee_orders);
        countView.setText(getString(R.string.swap_fee_summary_count, withFee, matched));
        StringBuilder lines = new StringBuilder();
        for (Map.Entry<String, BigDecimal> entry : totals.entrySet()) {
            if (lines.length() > 0) {
                lines.append('\n');
            }
            // Trailing zeros are dropped and plain notation is used, so 1.500000 USDT prints as
            // "1.5 USDT" and never in exponent form.
            lines.append(entry.getValue().stripTrailingZeros().toPlainString()).append(' ').append(entry.getKey());
        }
        TextView totalsView = findViewById(R.id.text_fee_totals);
        totalsView.setText(lines);
        findViewById(R.id.text_empty).setVisibility(totals.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
