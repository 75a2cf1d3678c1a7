package unnamed;

import android.os.Bundle;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.tokens.Token;
import com.evmusdt.wallet.R;

import java.math.BigInteger;
import java.util.List;

/**
 * Lists the items of one NFT token; tapping an item offers to pin it to the launcher as a
 * shortcut that opens the item's detail screen. The host sets wallet and token before the
 * fragment is attached.
 */
public final class TokenShortcutFragment extends Fragment implements ScrollableView {
    public Wallet wallet;
    public Token token;
    public ShortcutFactory shortcutFactory;
    public RecyclerView recyclerView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        shortcutFactory = new ViewModelProvider(requireActivity()).get(ShortcutFactory.class);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        if (token != null) {
            recyclerView.setAdapter(new TicketRangeAdapter(this, token, shortcutFactory.assetDefinitionService).adapter);
        }
        return recyclerView;
    }

    /** One tapped item (the first id of the row) is offered as a shortcut. */
    @Override
    public void onTokenClick(View view, Token token, List<BigInteger> tokenIds) {
        if (tokenIds == null || tokenIds.isEmpty()) {
            return;
        }
        BigInteger tokenId = tokenIds.get(0);
        ActionDialog dialog = new ActionDialog(requireContext());
        dialog.setTitle(token.getFullName());
        Pair pair = new Pair(tokenId, token.getAssetForToken(tokenId));
        dialog.setButton1(R.string.action_proceed, new DialogActionListener(this, pair, dialog, 12));
        dialog.show();
    }
}
