package unnamed;

import android.view.View;

import com.taltalor.app.entity.CurrencyItem;
import com.taltalor.app.entity.LocaleItem;

/**
 * A tap on a row of the currency (kind 0) or locale (kind 1) list: that row becomes the only
 * selected one and its code the adapter's selectedCode.
 */
public final class SelectionClickListener implements View.OnClickListener {
    public final SelectionListAdapter adapter;
    public final int position;
    public final int kind;

    public SelectionClickListener(SelectionListAdapter adapter, int position, int kind) {
        this.adapter = adapter;
        this.position = position;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        for (int i = 0; i < adapter.items.size(); i++) {
            Object item = adapter.items.get(i);
            boolean selected = i == position;
            if (kind == 0) {
                ((CurrencyItem) item).setSelected(selected);
                if (selected) adapter.selectedCode = ((CurrencyItem) item).getCode();
            } else {
                ((LocaleItem) item).setSelected(selected);
                if (selected) adapter.selectedCode = ((LocaleItem) item).getCode();
            }
        }
        adapter.notifyDataSetChanged();
    }
}
