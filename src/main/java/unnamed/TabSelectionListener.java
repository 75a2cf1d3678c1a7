package unnamed;

import com.google.android.material.tabs.TabLayout;

/**
 * The period tabs above a token's price chart (kind 3): 1D, 1W, 1M, 3M and 1Y, in that order.
 * Picking one reloads the chart for that span.
 */
public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    private static final ChartRange[] RANGES = {
            ChartRange.Day, ChartRange.Week, ChartRange.Month, ChartRange.Quarter, ChartRange.Year};

    public final TokenInfoFragment fragment;
    public final int kind;

    public TabSelectionListener(TokenInfoFragment fragment, int kind) {
        this.fragment = fragment;
        this.kind = kind;
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        if (position < 0 || position >= RANGES.length || fragment.historyChart == null) {
            return;
        }
        fragment.historyChart.fetchHistory(fragment.token, RANGES[position]);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {
    }
}
