package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.taltalor.app.entity.DApp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The dapp suggestions under the browser's address field: the user's saved dapps and the recent
 * ones, narrowed by the typed text. A tap hands the dapp's URL to the opener.
 */
public final class BrowserLauncher extends ArrayAdapter<DApp> {
    /** Loads a URL in the browser. */
    public interface UrlOpener {
        void open(String url);
    }

    public final UrlOpener opener;
    public final List<DApp> savedUrls;
    public final List<DApp> recentUrls;
    /** The suggestions shown now, refilled by each filtering. */
    public final List<DApp> items = new ArrayList<>();
    private final List<DApp> all = new ArrayList<>();
    private final DAppFilter filter;

    public BrowserLauncher(Context context, List<DApp> savedUrls, List<DApp> recentUrls, UrlOpener opener) {
        super(context, android.R.layout.simple_list_item_2, android.R.id.text1);
        this.savedUrls = savedUrls;
        this.recentUrls = recentUrls;
        this.opener = opener;
        all.addAll(savedUrls);
        all.addAll(recentUrls);
        items.addAll(all);
        filter = new DAppFilter(this, all);
    }

    /** Drops every entry with this URL from the list. */
    public static void removeFrom(String url, List<DApp> list) {
        Iterator<DApp> it = list.iterator();
        while (it.hasNext()) {
            DApp dapp = it.next();
            if (dapp.getUrl() != null && dapp.getUrl().equals(url)) {
                it.remove();
            }
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public DApp getItem(int position) {
        return items.get(position);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        DApp dapp = items.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(dapp.getName());
        ((TextView) view.findViewById(android.R.id.text2)).setText(dapp.getUrl());
        view.setOnClickListener(new ActionClickListener(11, this, dapp));
        return view;
    }

    @Override
    public Filter getFilter() {
        return filter;
    }
}
