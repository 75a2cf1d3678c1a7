package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.util.Consumer;
import androidx.recyclerview.widget.RecyclerView;

import com.evmusdt.wallet.R;
import com.taltalor.app.util.AddressUtils;
import com.taltalor.app.widget.AddressIcon;

import java.util.ArrayList;

/**
 * Token rows of the multi-chain token management screen. The owner refills items in place and
 * calls notifyChanged. A tap on a row goes to clickListener and a tap on its hide control to
 * toggleListener. When the state backs a seed-word suggestion, prefix holds the typed part of the
 * word and holder the import fragment whose field receives the chosen word.
 */
public final class TextEditState extends RecyclerView.Adapter<TextEditState.RowHolder> {
    public final ArrayList items = new ArrayList();
    public Consumer<ChainOption> clickListener;
    public Consumer<ChainOption> toggleListener;
    public Object prefix;
    public Object holder;

    static final class RowHolder extends RecyclerView.ViewHolder {
        final AddressIcon icon;
        final TextView name;
        final TextView contract;
        final TextView balance;
        final View verified;
        final View hide;

        RowHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.mc_token_icon);
            name = view.findViewById(R.id.mc_token_name);
            contract = view.findViewById(R.id.mc_token_contract);
            balance = view.findViewById(R.id.mc_token_balance);
            verified = view.findViewById(R.id.mc_token_verified);
            hide = view.findViewById(R.id.mc_token_hide);
        }
    }

    /** The whole list is redrawn, since the owner replaces every item at once. */
    public void notifyChanged() {
        notifyDataSetChanged();
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RowHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_multichain_token_manage, parent, false));
    }

    @Override
    public void onBindViewHolder(RowHolder row, int position) {
        ChainOption token = (ChainOption) items.get(position);
        row.icon.setAsset(0L, token.logo, token.contract, token.symbol);
        row.name.setText(token.name);
        row.contract.setText(token.chain.displayName + " \u00b7 " + AddressUtils.formatAddress(token.address));
        row.balance.setText(token.balance + " " + token.symbol);
        row.verified.setVisibility(token.verified ? View.VISIBLE : View.GONE);
        row.itemView.setOnClickListener(v -> {
            if (clickListener != null) {
                clickListener.accept(token);
            }
        });
        row.hide.setOnClickListener(v -> {
            if (toggleListener != null) {
                toggleListener.accept(token);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
