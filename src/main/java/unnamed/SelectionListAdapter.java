/*
 * List adapter that shows either currency rows (kind 0) or locale rows (kind 1), each with a radio
 * button for the selected entry. The constructor marks the items whose code matches the selected
 * code. Binding then copies each item's fields and selected flag into the row's views and attaches
 * a SelectionClickListener that holds the position and kind. Row creation inflates one layout per
 * kind and fills the holder's view fields by id.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taltalor.app.entity.CurrencyItem;
import com.taltalor.app.entity.LocaleItem;
import com.evmusdt.wallet.R;
import com.google.android.material.radiobutton.MaterialRadioButton;

import java.util.ArrayList;

public final class SelectionListAdapter extends RowAdapter {
    /**
     * 0 for CurrencyItem rows, 1 for LocaleItem rows; the list contents must match, because items
     * are cast according to kind.
     */
    public final int kind;
    public final ArrayList items;
    /**
     * Code of the entry that is marked selected when the adapter is built.
     */
    public String selectedCode;

    public SelectionListAdapter(ArrayList arrayList, String str, int i) {
        this.kind = i;
        this.items = arrayList;
        this.selectedCode = str;
        switch (i) {
            case 1:
                for (LocaleItem localeItem : (ArrayList<LocaleItem>) arrayList) {
                    // The match is exact and case-sensitive, and every item with that code is
                    // marked. Flags are only ever set here, never cleared, so an item that was
                    // already selected stays selected.
                    if (localeItem.getCode().equals(str)) {
                        localeItem.setSelected(true);
                    }
                }
                return;
            default:
                for (CurrencyItem currencyItem : (ArrayList<CurrencyItem>) arrayList) {
                    if (currencyItem.getCode().equals(str)) {
                        currencyItem.setSelected(true);
                    }
                }
                return;
        }
    }

    @Override
    public final int getItemCount() {
        switch (this.kind) {
            case 0:
                return this.items.size();
            default:
                return this.items.size();
        }
    }

    @Override
    public final void onBindViewHolder(AppViewHolder baseViewHolder2, int i) {
        switch (this.kind) {
            case 0:
                WalletSelectViewHolder currencyHolder = (WalletSelectViewHolder) baseViewHolder2;
                CurrencyItem currencyItem = (CurrencyItem) this.items.get(i);
                currencyHolder.subtitleView.setText(currencyItem.getName());
                currencyHolder.titleView.setText(currencyItem.getCode());
                currencyHolder.iconView.setImageResource(currencyItem.getFlag());
                // The listener receives this adapter, the bound position and the kind flag, 0 here
                // and 1 in the locale branch.
                currencyHolder.rootView.setOnClickListener(new SelectionClickListener(this, i, 0));
                currencyHolder.selectionButton.setChecked(currencyItem.isSelected());
                return;
            default:
                // Locale rows use GasSpeedViewHolder as their holder, with a title and a radio
                // button but no icon.
                GasSpeedViewHolder localeHolder = (GasSpeedViewHolder) baseViewHolder2;
                LocaleItem localeItem = (LocaleItem) this.items.get(i);
                localeHolder.titleText.setText(localeItem.getName());
                localeHolder.container.setOnClickListener(new SelectionClickListener(this, i, 1));
                localeHolder.radioButton.setChecked(localeItem.isSelected());
                return;
        }
    }

    @Override
    public final AppViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        switch (this.kind) {
            case 0:
                // Currency rows inflate item_list_currency and look up the radio button, flag,
                // code, name and clickable root by id; the holder's fields are assigned here, not
                // in its constructor.
                View inflateView = MiscHelpers.inflateView(viewGroup, R.layout.item_list_currency, viewGroup, false);
                WalletSelectViewHolder currencyHolder = new WalletSelectViewHolder(inflateView);
                currencyHolder.selectionButton = (MaterialRadioButton) inflateView.findViewById(R.id.radio_button);
                currencyHolder.iconView = (ImageView) inflateView.findViewById(R.id.flag);
                currencyHolder.titleView = (TextView) inflateView.findViewById(R.id.code);
                currencyHolder.subtitleView = (TextView) inflateView.findViewById(R.id.name);
                currencyHolder.rootView = inflateView.findViewById(R.id.layout_list_item);
                return currencyHolder;
            default:
                // Locale rows use the simpler item_simple_radio layout, which has only a radio
                // button and a name.
                View inflateView2 = MiscHelpers.inflateView(viewGroup, R.layout.item_simple_radio, viewGroup, false);
                GasSpeedViewHolder localeHolder = new GasSpeedViewHolder(inflateView2);
                localeHolder.radioButton = (MaterialRadioButton) inflateView2.findViewById(R.id.radio);
                localeHolder.titleText = (TextView) inflateView2.findViewById(R.id.name);
                localeHolder.container = inflateView2.findViewById(R.id.layout_list_item);
                return localeHolder;
        }
    }
}
