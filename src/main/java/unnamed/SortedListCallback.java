package unnamed;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SortedListAdapterCallback;

/**
 * Orders the rows of a sorted token list by their sort keys and reports every change to the
 * list's adapter.
 */
public final class SortedListCallback extends SortedListAdapterCallback<TokenUpdate> {
    public final int kind;

    public SortedListCallback(RecyclerView.Adapter<?> adapter, int kind) {
        super(adapter);
        this.kind = kind;
    }

    @Override
    public int compare(TokenUpdate first, TokenUpdate second) {
        return first.compareItems(second);
    }

    @Override
    public boolean areContentsTheSame(TokenUpdate oldItem, TokenUpdate newItem) {
        return oldItem.isSameContent(newItem);
    }

    @Override
    public boolean areItemsTheSame(TokenUpdate first, TokenUpdate second) {
        return first.isSameToken(second);
    }
}
