/*
 * Handles market-screen events for the activity it holds. As a subscribe callback it either fills
 * the 24-hour stats panel or hides it, and as a chip listener it reloads the chart for the chosen
 * range. The kind fixed at construction decides how accept reads its argument, so each callback
 * must be built with the kind that matches the stream it is attached to.
 */
package unnamed;

import android.text.format.DateFormat;

import android.view.View;
import com.taltalor.app.ui.BitcoinMarketActivity;
import com.evmusdt.wallet.R;

import java.util.Date;

public final class BitcoinMarketCallback implements ChipSelectionListener, SubscribeCallback {
    public final int kind;
    public final BitcoinMarketActivity activity;

    public BitcoinMarketCallback(BitcoinMarketActivity bitcoinMarketActivity, int kind) {
        this.kind = kind;
        this.activity = bitcoinMarketActivity;
    }

    @Override
    public void accept(Object obj) {
        // Kind 1 receives stats, and every other kind is the error path, which casts the argument
        // to Throwable and hides both the spinner and the panel.
        switch (this.kind) {
            default:
                Throwable th = (Throwable) obj;
                activity.statsProgress.setVisibility(View.GONE);
                activity.statsView.setVisibility(View.GONE);
                return;
            case 1:
                MarketData marketStats = (MarketData) obj;
                activity.statsProgress.setVisibility(View.GONE);
                if (marketStats == null || !marketStats.available) {
                    activity.statsView.setVisibility(View.GONE);
                } else {
                    activity.highView.setText(ProcessNameUtils.formatCompactUsd(marketStats.high24h));
                    activity.lowView.setText(ProcessNameUtils.formatCompactUsd(marketStats.low24h));
                    activity.volumeView.setText(ProcessNameUtils.formatCompactUsd(marketStats.volume));
                    activity.capView.setText(ProcessNameUtils.formatCompactUsd(marketStats.marketCap));
                    // The updated label shows when the stats arrived, using the device's current
                    // time in the user's time format.
                    Object[] objArr = {DateFormat.getTimeFormat(activity).format(new Date(System.currentTimeMillis()))};
                    activity.updatedView.setText(activity.getString(R.string.market_updated, objArr));
                    activity.statsView.setVisibility(View.VISIBLE);
                }
                return;
        }
    }

    @Override
    public void onRangeSelected(int checkedId) {
        int i = BitcoinMarketActivity.RESULT_DEFAULT;
        ChartRange chartRange;
        // Any id other than week, month or year, including an unknown one, falls back to the day
        // range.
        if (checkedId == R.id.bitcoin_market_range_week) {
            chartRange = ChartRange.Week;
        } else if (checkedId == R.id.bitcoin_market_range_month) {
            chartRange = ChartRange.Month;
        } else if (checkedId == R.id.bitcoin_market_range_year) {
            chartRange = ChartRange.Year;
        } else {
            chartRange = ChartRange.Day;
        }
        this.activity.loadChart(chartRange);
    }
}
