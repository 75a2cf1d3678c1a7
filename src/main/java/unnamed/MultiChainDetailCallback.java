/*
 * Updates the token detail activity's screen, with a kind code fixed at construction choosing what
 * to do. Kind 0 takes a list of explorer transaction records and fills the history container with
 * at most five matching rows. Kind 1 takes market stats and fills the stats panel, or hides it.
 * Kind 2 hides the market progress and the panel, and any other kind only hides the history
 * progress. As a chip selection listener, it maps the chosen chip id to a chart range and asks the
 * activity to load that chart.
 */
package unnamed;

import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import com.taltalor.app.ui.MultiChainTokenDetailActivity;
import com.taltalor.app.util.AddressUtils;
import com.evmusdt.wallet.R;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class MultiChainDetailCallback implements SubscribeCallback, ChipSelectionListener {
    public final int kind;
    public final MultiChainTokenDetailActivity activity;

    public MultiChainDetailCallback(MultiChainTokenDetailActivity multiChainTokenDetailActivity, int i) {
        this.kind = i;
        this.activity = multiChainTokenDetailActivity;
    }

    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                List list = (List) obj;
                MultiChainTokenDetailActivity detailActivity = this.activity;
                detailActivity.historyProgress.setVisibility(View.GONE);
                // Old rows are removed first, so a second delivery replaces the history rather
                // than adding to it.
                detailActivity.historyContainer.removeAllViews();
                ArrayList matching = new ArrayList<>();
                if (list != null) {
                    for (ExplorerLinkData explorerLinkData : (List<ExplorerLinkData>) list) {
                        if (explorerLinkData == null) {
                            continue;
                        }
                        String tokenContract = explorerLinkData.contractAddress;
                        // When the activity has no contract address, only records with an empty
                        // contract and a non-empty symbol match. Otherwise a record matches when
                        // its contract equals the activity's contract without regard to case; for
                        // example, "0xAbC" matches "0xabc".
                        if (TextUtils.isEmpty(detailActivity.contractAddress)) {
                            if (tokenContract.isEmpty() && !TextUtils.isEmpty(explorerLinkData.symbol)) {
                                matching.add(explorerLinkData);
                            }
                            continue;
                        }
                        if (!TextUtils.isEmpty(detailActivity.contractAddress) && detailActivity.contractAddress.equalsIgnoreCase(tokenContract)) {
                            matching.add(explorerLinkData);
                        }
                    }
                }
                // A null list, an empty list, or a list with no matching records all produce one
                // "no transactions" text row.
                if (matching.isEmpty()) {
                    TextView textView = new TextView(detailActivity);
                    textView.setText(R.string.no_transactions_yet);
                    textView.setTextColor(detailActivity.getColor(R.color.text_secondary));
                    detailActivity.historyContainer.addView(textView);
                } else {
                    // This caps the rows at five in list order: 12 matches show the first 5, and 3
                    // matches show all 3.
                    int min = Math.min(5, matching.size());
                    for (int i = 0; i < min; i++) {
                        ExplorerLinkData explorerLinkData = (ExplorerLinkData) matching.get(i);
                        View inflate = detailActivity.getLayoutInflater().inflate(R.layout.item_multichain_transaction, detailActivity.historyContainer, false);
                        TextView titleView = (TextView) inflate.findViewById(R.id.mc_tx_title);
                        TextView statusView = (TextView) inflate.findViewById(R.id.mc_tx_status);
                        TextView detailsView = (TextView) inflate.findViewById(R.id.mc_tx_details);
                        String direction = explorerLinkData.direction;
                        long timestamp = explorerLinkData.timestamp;
                        String amount = explorerLinkData.amount;
                        // Only the exact direction "in" is labelled as receive; any other value,
                        // null included, is labelled as send.
                        String action = "in".equals(direction) ? detailActivity.getString(R.string.receive)
                                : detailActivity.getString(R.string.action_send);
                        String date = "";
                        // An empty amount leaves the title as just the action. Otherwise a prefix
                        // is built from the amount, a space, the symbol and a middle-dot
                        // separator, and the action follows it.
                        titleView.setText((TextUtils.isEmpty(amount) ? "" : EditTextUtils.appendAndBuild(HashCombiner.builderOf(amount, " "), explorerLinkData.symbol, " \u00b7 ")) + action);
                        statusView.setText(explorerLinkData.status);
                        // A timestamp of zero or below leaves the date empty, so the details line
                        // carries only the separator and the shortened hash.
                        if (timestamp > 0L) {
                            date = DateFormat.getDateFormat(detailActivity).format(Long.valueOf(timestamp));
                        }
                        detailsView.setText(HashCombiner.builderOf(date, "\n").append(AddressUtils.formatShort(explorerLinkData.hash)).toString());
                        // Each row gets its own click listener, which carries that row's record.
                        inflate.setOnClickListener(new ActionClickListener(19, detailActivity, explorerLinkData));
                        detailActivity.historyContainer.addView(inflate);
                    }
                }
                return;
            }
            case 1: {
                MarketData marketStats = (MarketData) obj;
                MultiChainTokenDetailActivity detailActivity = this.activity;
                detailActivity.marketStatsProgress.setVisibility(View.GONE);
                // Null stats, or stats not marked available, hide the whole panel instead of
                // showing stale values.
                if (marketStats != null && marketStats.available) {
                    detailActivity.marketHigh.setText(ProcessNameUtils.formatCompactUsd(marketStats.high24h));
                    detailActivity.marketLow.setText(ProcessNameUtils.formatCompactUsd(marketStats.low24h));
                    detailActivity.marketVolume.setText(ProcessNameUtils.formatCompactUsd(marketStats.volume));
                    detailActivity.marketCap.setText(ProcessNameUtils.formatCompactUsd(marketStats.marketCap));
                    // The "updated" label shows the device's current time, not a time taken from
                    // the stats.
                    Object[] args = {DateFormat.getTimeFormat(detailActivity).format(new Date(System.currentTimeMillis()))};
                    detailActivity.marketUpdated.setText(detailActivity.getString(R.string.market_updated, args));
                    detailActivity.marketStats.setVisibility(View.VISIBLE);
                } else {
                    detailActivity.marketStats.setVisibility(View.GONE);
                }
                return;
            }
            case 2: {
                MultiChainTokenDetailActivity detailActivity = this.activity;
                detailActivity.marketStatsProgress.setVisibility(View.GONE);
                detailActivity.marketStats.setVisibility(View.GONE);
                return;
            }
            default:
                this.activity.historyProgress.setVisibility(View.GONE);
                return;
        }
    }

    @Override
    public void onRangeSelected(int i) {
        // Any id other than the week, month or year chip falls back to the Day range.
        ChartRange range = i == R.id.detail_range_week ? ChartRange.Week
                : i == R.id.detail_range_month ? ChartRange.Month : i == R.id.detail_range_year ? ChartRange.Year : ChartRange.Day;
        this.activity.loadChart(range);
    }
}
