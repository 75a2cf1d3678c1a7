package unnamed;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.taltalor.app.service.AssetDefinitionService;

/**
 * Base of the token lists: keeps the rows sorted by their sort keys and binds each to the holder
 * its view type asks for. Row taps go to the host's scrollable view; subclasses make the holders.
 * The list reaches its RecyclerView through {@link #adapter}.
 */
public abstract class TokenListFragment {
    public final ScrollableView scrollableView;
    public final AssetDefinitionService assetService;
    public final RecyclerView.Adapter<BaseViewHolder> adapter = new RecyclerView.Adapter<BaseViewHolder>() {
        @Override
        public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return TokenListFragment.this.createViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(BaseViewHolder holder, int position) {
            TokenUpdate item = items.getItem(position);
            // The row keeps its holder so a selection change can reach the view on screen.
            item.holder = holder;
            Bundle addition = new Bundle();
            addition.putInt("position", position);
            holder.bind(item.value, addition);
        }

        @Override
        public int getItemViewType(int position) {
            return items.getItem(position).viewType;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    };
    public final SortedItemList items = new SortedItemList(new SortedListCallback(adapter, 0));
    /** Where rows read fresh balances from; set by lists that show them. */
    public WalletTokenSync tokensService;

    public TokenListFragment(ScrollableView scrollableView, AssetDefinitionService assetService) {
        this.scrollableView = scrollableView;
        this.assetService = assetService;
    }

    public abstract BaseViewHolder createViewHolder(ViewGroup parent, int viewType);

    public void notifyItemsChanged() {
        adapter.notifyDataSetChanged();
    }

    public void refreshItem(int position) {
        adapter.notifyItemChanged(position);
    }
}
