/*
 * Shows the tokens of the receive screen in a RecyclerView, one row per token, with icon, symbol,
 * a network or contract line and balance. setTokens swaps the whole backing list and redraws every
 * row, and each bound row forwards its tap to onTokenClick.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.util.AddressUtils;
import com.taltalor.app.widget.TokenIcon;

import java.util.ArrayList;
import java.util.List;

/**
 * Tokens the receive screen offers; a tap passes the token to onTokenClick, which shows the
 * address to receive it at.
 */
public final class ReceiveTokenAdapter extends RecyclerView.Adapter<ReceiveTokenAdapter.RowHolder> {
    public final WalletTokenSync tokensService;
    public final ThrowingConsumer onTokenClick;
    /**
     * Positions index this list directly; setTokens refills this same list instead of replacing
     * the field.
     */
    public final ArrayList<Token> tokens = new ArrayList<>();

    static final class RowHolder extends RecyclerView.ViewHolder {
        final TokenIcon icon;
        final TextView symbol;
        final TextView network;
        final TextView balance;

        RowHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.token_icon);
            symbol = view.findViewById(R.id.symbol);
            network = view.findViewById(R.id.network);
            balance = view.findViewById(R.id.balance);
        }
    }

    public ReceiveTokenAdapter(WalletTokenSync tokensService, ThrowingConsumer onTokenClick) {
        this.tokensService = tokensService;
        this.onTokenClick = onTokenClick;
    }

    /** Replaces the whole list, as each search gives a new one. */
    public void setTokens(List<Token> list) {
        tokens.clear();
        tokens.addAll(list);
        // The whole list is replaced with no per-item diff, so every row is redrawn.
        notifyDataSetChanged();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_receive_token, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder row, int position) {
        Token token = tokens.get(position);
        row.icon.bindData(token);
        row.symbol.setText(token.getSymbol());
        // As in the recent tokens row: coins show their network, tokens their contract.
        row.network.setText(token.isEthereum() ? token.getNetworkName() : AddressUtils.formatAddress(token.getAddress()));
        row.balance.setText(token.getStringBalanceForUI(4));
        // Rows are recycled, so each bind sets a new listener that captures this position's token
        // and replaces the one left from the row's previous token.
        row.itemView.setOnClickListener(v -> {
            try {
                onTokenClick.accept(token);
            } catch (Exception e) {
                // accept may throw a checked exception, which a click listener cannot pass on, so
                // it is rethrown unchecked.
                throw new RuntimeException(e);
            }
        });
    }

    @Override
    public int getItemCount() {
        return tokens.size();
    }
}
