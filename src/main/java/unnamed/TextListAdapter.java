package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Lists the texts of a WalletConnect session: its chains (kind 1, "eip155:1" shown by network
 * name), events (2) or methods (4). A layout of 0 means the platform's one-line row.
 */
public final class TextListAdapter extends ArrayAdapter<String> {
    public final int kind;

    public TextListAdapter(Context context, int layout, List<String> items, int kind) {
        super(context, layout != 0 ? layout : android.R.layout.simple_list_item_1, items);
        this.kind = kind;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        if (kind == 1 && view instanceof TextView) {
            String chain = getItem(position);
            int colon = chain == null ? -1 : chain.lastIndexOf(':');
            if (colon >= 0) {
                try {
                    ((TextView) view).setText(NetworkRegistry.getChainName(Long.parseLong(chain.substring(colon + 1))));
                } catch (NumberFormatException e) {
                    // A chain id that isn't a number is shown as given.
                }
            }
        }
        return view;
    }
}
