/*
 * Builds a bottom sheet with a title, a search field, an optional held-only checkbox and a
 * scrolling column of asset rows, and redraws that column whenever the search text, the checkbox
 * or the balances change. create must run first, because it makes the row container that refresh
 * draws into. Balances are kept in one map that update replaces. When showBalances is set, each
 * refresh ranks the assets through SwapAssetPickerPolicy; otherwise it keeps the given order. Each
 * row's click listener carries its own asset.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.evmusdt.wallet.R;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.taltalor.app.swap.rango.RangoAsset;
import com.taltalor.app.swap.rango.SwapAssetBalance;
import com.taltalor.app.swap.rango.SwapAssetPickerPolicy;

import java.math.RoundingMode;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * A searchable sheet of swap assets. Where balances are shown they arrive later through
 * {@link #update}; the list is then ranked by {@link SwapAssetPickerPolicy} and may be limited to
 * assets the wallet holds. Picking a row closes the sheet and tells the listener.
 */
public final class AssetPickerDialog {
    public final Activity activity;
    public final List<RangoAsset> assets;
    public final boolean showBalances;
    public final boolean sourceMode;
    public final boolean offerHeldFilter;
    public final AssetSelectionListener listener;

    /**
     * Null until create runs; it then holds the BottomSheetDialog built there.
     */
    public Dialog dialog;
    /** Lower-case search text; empty shows every asset. */
    public String filterText = "";
    /** Whether only assets with a known, positive balance are listed. */
    public boolean checked;
    /**
     * Stays non-null, because update replaces a null map with an empty one.
     */
    public Map<String, SwapAssetBalance> balances = Collections.emptyMap();

    /**
     * Null until create runs, so refresh returns early and calls to update or applyFilter before
     * create only store their state.
     */
    private LinearLayout list;

    public AssetPickerDialog(Activity activity, List<RangoAsset> assets, boolean showBalances,
                             boolean sourceMode, boolean offerHeldFilter, AssetSelectionListener listener) {
        this.activity = activity;
        this.assets = assets;
        this.showBalances = showBalances;
        this.sourceMode = sourceMode;
        this.offerHeldFilter = offerHeldFilter;
        this.listener = listener;
    }

    /** Builds the sheet; the caller shows it. */
    public void create() {
        // dp converts to pixels, so on a screen with density 2.0 this padding is 32 px.
        int padding = dp(16);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(padding, padding, padding, 0);

        TextView title = new TextView(activity);
        title.setText(R.string.select_token);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextSize(18);
        root.addView(title);

        EditText search = new EditText(activity);
        search.setSingleLine(true);
        search.setHint(android.R.string.search_go);
        search.addTextChangedListener(new DelegatingTextWatcher(this, 13));
        root.addView(search);

        if (offerHeldFilter) {
            CheckBox held = new CheckBox(activity);
            held.setText(R.string.asset_picker_held_only);
            held.setChecked(checked);
            held.setOnCheckedChangeListener(new CheckedChangeListener(this, 6));
            root.addView(held);
        }

        ScrollView scroll = new ScrollView(activity);
        list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        // The list scrolls inside a fixed height of 420 dp, so a long asset list does not stretch
        // the sheet.
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(420)));

        BottomSheetDialog sheet = new BottomSheetDialog(activity);
        sheet.setContentView(root);
        dialog = sheet;
        // Draws the first rows as soon as the container exists, using the balances held so far,
        // which is an empty map unless update was called before.
        refresh();
    }

    /** New balances: the list is ranked and drawn again. */
    public void update(Map<String, SwapAssetBalance> newBalances) {
        balances = newBalances == null ? Collections.emptyMap() : newBalances;
        refresh();
    }

    public void applyFilter() {
        refresh();
    }

    /** Redraws the rows that pass the search text and the held filter. */
    public void refresh() {
        if (list == null) return;
        // Each refresh rebuilds every row, so old rows are cleared first; without this, rows would
        // be drawn twice.
        list.removeAllViews();
        // The ranking also depends on sourceMode; without showBalances, the caller's order is
        // kept.
        List<RangoAsset> ranked = showBalances ? SwapAssetPickerPolicy.sorted(assets, balances, sourceMode) : assets;
        for (RangoAsset asset : ranked) {
            if (!matches(asset)) continue;
            SwapAssetBalance balance = SwapAssetPickerPolicy.balance(balances, asset);
            // With the held filter on, an asset whose balance is unknown, zero or negative is
            // skipped; for example, a known balance of 0 hides the row.
            if (checked && (!balance.isKnown() || balance.amount.signum() <= 0)) continue;
            list.addView(row(asset, balance));
        }
    }

    private boolean matches(RangoAsset asset) {
        // A null or empty filter lets every asset through.
        if (TextUtils.isEmpty(filterText)) return true;
        return contains(asset.symbol) || contains(asset.displayName) || contains(asset.blockchain)
                || contains(asset.address);
    }

    private boolean contains(String value) {
        // Only the field is lower-cased, so filterText must already be lower-case: "USDT" then
        // matches the filter "usdt".
        return value != null && value.toLowerCase(Locale.ROOT).contains(filterText);
    }

    private View row(RangoAsset asset, SwapAssetBalance balance) {
        TextView row = new TextView(activity);
        String text = asset.displayName;
        if (showBalances && balance.isKnown()) {
            // The amount is cut to at most 6 places and never more than the asset's decimals,
            // rounding down. For example, with 18 decimals, 1.23456789 shows as 1.234567, and
            // 2.500000 shows as 2.5 once trailing zeros are stripped; toPlainString keeps 1000
            // from printing as 1E+3.
            text += "\n" + balance.amount.setScale(Math.min(asset.decimals, 6), RoundingMode.DOWN)
                    .stripTrailingZeros().toPlainString() + " " + asset.symbol;
        }
        row.setText(text);
        row.setPadding(0, dp(12), 0, dp(12));
        row.setOnClickListener(new ClickActionListener(6, this, asset));
        return row;
    }

    /**
     * Scales dp by the screen density and rounds to whole pixels, so at density 2.75, 16 dp
     * becomes 44 px.
     */
    private int dp(int value) {
        return Math.round(value * activity.getResources().getDisplayMetrics().density);
    }
}
