/*
 * Builds a bottom sheet in code: a title, a scrolling list of the wallet's saved recipient
 * addresses and a row with save and close buttons. The constructor lays out the fixed parts once.
 * load and refresh rebuild only the inner list from RangoRecipientBookStore, which is keyed by
 * wallet address and the destination asset's route family. Row and button taps go to listener
 * objects that hold this dialog, so they can read its fields and call refresh.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.swap.rango.RangoAsset;
import com.taltalor.app.swap.rango.RangoRecipientBookStore;
import com.taltalor.app.swap.rango.RangoRouteCapability;
import com.evmusdt.wallet.R;

import java.util.List;

/**
 * A sheet of the addresses the wallet saved for the destination asset's route family. Tapping
 * one makes it the swap's recipient; the delete button drops it from the book. The current
 * recipient is shown in bold, and the buttons below save it under a name or close the sheet.
 */
public final class RecipientPickerDialog {
    public final Context context;
    public final Wallet wallet;
    public final RangoAsset asset;
    public final String currentAddress;
    public final RangoQuoteCallback callback;
    public final BottomSheetDialog dialog;
    private final LinearLayout list;

    public RecipientPickerDialog(Activity activity, Wallet wallet, RangoAsset asset, String currentAddress,
            RangoQuoteCallback callback) {
        this.context = activity;
        this.wallet = wallet;
        this.asset = asset;
        // With "" rather than null, refresh compares against an empty string, so no saved address
        // is shown in bold when no recipient is given.
        this.currentAddress = currentAddress == null ? "" : currentAddress;
        this.callback = callback;
        int padding = dp(16);
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);
        // Bottom padding is 0 because the button row closes the sheet.
        root.setPadding(padding, padding, padding, 0);
        TextView title = new TextView(activity);
        title.setText(R.string.rango_address_book_title);
        title.setTypeface(Typeface.DEFAULT_BOLD);
        title.setTextSize(18);
        root.addView(title);
        ScrollView scroll = new ScrollView(activity);
        // Kept as a field so refresh can empty and refill the list without rebuilding the sheet.
        list = new LinearLayout(activity);
        list.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(list);
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button save = new Button(activity);
        save.setText(R.string.rango_address_book_name_title);
        // The save and close buttons share one listener class, and the second argument is the only
        // thing that differs between them.
        save.setOnClickListener(new AddressBookClickListener(this, 0));
        // Width 0 with weight 1 on both buttons splits the row into two equal halves.
        buttons.addView(save, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        Button close = new Button(activity);
        close.setText(R.string.lbl_btn_close);
        close.setOnClickListener(new AddressBookClickListener(this, 1));
        buttons.addView(close, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        root.addView(buttons);
        dialog = new BottomSheetDialog(activity);
        dialog.setContentView(root);
    }

    /** Fills the sheet from the book; the caller shows it. */
    public void load() {
        refresh();
    }

    /** Draws the saved addresses again, e.g. after one was deleted. */
    public void refresh() {
        // Cleared first, so a second refresh does not append a second copy of every row.
        list.removeAllViews();
        RangoRouteCapability.Family family = RangoRouteCapability.family(asset);
        // The book is read from storage on every refresh, so it reflects any save or delete made
        // since the last one.
        List<RangoRecipientBookStore.Entry> entries = RangoRecipientBookStore.load(context, wallet.address, family);
        if (entries.isEmpty()) {
            TextView empty = new TextView(context);
            empty.setText(R.string.rango_address_book_empty);
            empty.setPadding(0, dp(12), 0, dp(12));
            list.addView(empty);
            // An empty book shows a single placeholder row and skips the loop.
            return;
        }
        for (RangoRecipientBookStore.Entry entry : entries) {
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            TextView text = new TextView(context);
            text.setText(entry.displayLabel() + "\n" + entry.address);
            text.setPadding(0, dp(12), 0, dp(12));
            // Addresses are compared case-insensitively, so the same address written in different
            // letter case is still marked as current.
            if (entry.address.equalsIgnoreCase(currentAddress)) {
                text.setTypeface(Typeface.DEFAULT_BOLD);
            }
            // The label and the delete button get the same listener class for the same entry, with
            // 1 on the label and 0 on the delete button.
            text.setOnClickListener(new RecipientActionListener(this, entry, 1));
            // Weight 1 lets the text take all the width the delete button leaves free at the end
            // of the row.
            row.addView(text, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
            ImageButton delete = new ImageButton(context);
            delete.setImageResource(R.drawable.ic_close);
            delete.setBackground(null);
            delete.setOnClickListener(new RecipientActionListener(this, entry, 0));
            row.addView(delete);
            list.addView(row);
        }
    }

    /** {@code value} density-independent pixels in pixels on this screen. */
    public int dp(int value) {
        // Rounds to the nearest pixel: with a density of 2.625, dp(16) gives 42 and dp(12) gives
        // 31.5, which rounds to 32.
        return Math.round(value * context.getResources().getDisplayMetrics().density);
    }
}
