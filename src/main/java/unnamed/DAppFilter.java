/*
 * Filters a list by case-insensitive substring match and loads the matches into an adapter's items
 * list, then notifies that adapter. Mode 0 matches DApp names and feeds a BrowserLauncher, and
 * mode 1 matches plain strings and feeds an AdapterClickHandler. As with any Android Filter,
 * performFiltering builds the result list off the UI thread, and publishResults then copies that
 * list into the adapter on the UI thread.
 */
package unnamed;

import android.widget.ArrayAdapter;
import android.widget.Filter;

import com.taltalor.app.entity.DApp;
import com.taltalor.app.ui.widget.adapter.AdapterClickHandler;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Mode 0 filters {@link DApp} entries by name for a {@link BrowserLauncher}, using
 * {@code items} as the source and {@code filtered} as the result list.
 * Mode 1 filters strings for an {@link AdapterClickHandler}, with the roles swapped:
 * {@code filtered} is the source and {@code items} the result list.
 */
public final class DAppFilter extends Filter {
    /**
     * Set by the chosen constructor: the two-argument form gives 0 and the no-argument form gives
     * 1. Each switch sends every non-zero value to its default branch.
     */
    public final int mode;
    public ArrayAdapter adapter;
    public List items;
    public ArrayList filtered;

    public DAppFilter(BrowserLauncher adapter, List items) {
        this.mode = 0;
        this.adapter = adapter;
        this.items = items;
        this.filtered = new ArrayList<>();
    }

    /**
     * In mode 1, adapter, items and filtered stay null here, so they must be assigned before
     * filtering starts. items must be an ArrayList because it is cast to one, and adapter must be
     * an AdapterClickHandler.
     */
    public DAppFilter() {
        this.mode = 1;
    }

    @Override
    public final FilterResults performFiltering(CharSequence searchKeysChar) {
        switch (mode) {
            case 0: {
                List list = items;
                ArrayList arrayList = filtered;
                // The result list is cleared and refilled in place on every call, so
                // FilterResults.values refers to the same list object each time.
                arrayList.clear();
                FilterResults filterResults = new FilterResults();
                // The emptiness test runs before trimming. A key of two spaces passes this test,
                // trims to "", and then matches every entry, because every string contains "".
                if (searchKeysChar == null || searchKeysChar.length() == 0) {
                    arrayList.addAll(list);
                } else {
                    // Only the key is trimmed, not the names. For example, " Wal " becomes "wal",
                    // which matches "My Wallet" because that name, lowercased, contains it.
                    String searchKey = searchKeysChar.toString().toLowerCase().trim();
                    for (DApp app : (List<DApp>) list) {
                        if (app.getName().toLowerCase().contains(searchKey)) {
                            arrayList.add(app);
                        }
                    }
                }
                filterResults.values = arrayList;
                filterResults.count = arrayList.size();
                return filterResults;
            }
            default: {
                List list = filtered;
                ArrayList arrayList = (ArrayList) items;
                arrayList.clear();
                FilterResults filterResults = new FilterResults();
                if (searchKeysChar == null || searchKeysChar.length() == 0) {
                    arrayList.addAll(list);
                } else {
                    String searchKey = searchKeysChar.toString().toLowerCase().trim();
                    Iterator it = list.iterator();
                    while (it.hasNext()) {
                        String next = (String) it.next();
                        if (next.toLowerCase().contains(searchKey)) {
                            arrayList.add(next);
                        }
                    }
                }
                filterResults.values = arrayList;
                filterResults.count = arrayList.size();
                return filterResults;
            }
        }
    }

    @Override
    public final void publishResults(CharSequence charSequence, FilterResults filterResults) {
        switch (mode) {
            case 0: {
                // Null results or null values leave the adapter's list empty, but the adapter is
                // still notified.
                BrowserLauncher browserLauncher = (BrowserLauncher) adapter;
                browserLauncher.items.clear();
                if (filterResults != null && filterResults.values != null) {
                    browserLauncher.items.addAll((List) filterResults.values);
                }
                browserLauncher.notifyDataSetChanged();
                return;
            }
            default: {
                AdapterClickHandler adapterClickHandler = (AdapterClickHandler) adapter;
                adapterClickHandler.items.clear();
                // Copies the matched strings into the adapter's own list rather than handing over
                // the filter's list.
                adapterClickHandler.items.addAll((List) filterResults.values);
                adapterClickHandler.notifyDataSetChanged();
                return;
            }
        }
    }
}
