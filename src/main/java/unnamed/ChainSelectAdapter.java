/*
 * Supplies rows for a list of chains, one item_chain_select row per entry. onCreateViewHolder
 * inflates the row and caches its radio button, name, chain id, layout and icon views in a
 * ChainViewHolder. onBindViewHolder fills those views from the Chain at that position and checks
 * the row whose id equals selectedChainId. A click on a bound row goes to an ActionClickListener
 * that carries this adapter and that chain.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taltalor.app.entity.lifi.Chain;
import com.taltalor.app.widget.TokenIcon;
import com.evmusdt.wallet.R;
import com.google.android.material.radiobutton.MaterialRadioButton;

import java.util.ArrayList;

public final class ChainSelectAdapter extends RowAdapter {
    public Context context;
    /**
     * Untyped list of Chain objects that onBindViewHolder casts per position; a null entry leaves
     * its row unbound.
     */
    public ArrayList chains;
    public long selectedChainId;

    public SwapResultHandler listener;

    @Override
    public final int getItemCount() {
        return this.chains.size();
    }

    @Override
    public final void onBindViewHolder(AppViewHolder holder, int position) {
        ChainViewHolder chainHolder = (ChainViewHolder)holder;
        chainHolder.setSelectable(false);
        Chain chain = (Chain)this.chains.get(position);
        if(chain != null) {
            chainHolder.nameView.setText(chain.metamask.chainName);
            TextView chainIdView = chainHolder.chainIdView;
            long id = chain.id;
            Context context = this.context;
            chainIdView.setText(context.getString(R.string.chain_id, id));
            chainHolder.chainIcon.setChainId(chain.id);

            // Rows whose id differs keep whatever checked state their radio button already has.
            if(chain.id == this.selectedChainId) {
                chainHolder.radioButton.setChecked(true);
            }

            chainHolder.itemLayout.setOnClickListener(new ActionClickListener(27, this, chain));
        }

    }

    @Override
    public final AppViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View cView = MiscHelpers.inflateView(parent, R.layout.item_chain_select, parent, false);
        ChainViewHolder v = new ChainViewHolder(cView);
        v.radioButton = (MaterialRadioButton) cView.findViewById(R.id.radio);
        v.nameView = (TextView) cView.findViewById(R.id.name);
        v.chainIdView = (TextView) cView.findViewById(R.id.chain_id);
        v.itemLayout = cView.findViewById(R.id.layout_list_item);
        v.chainIcon = (TokenIcon) cView.findViewById(R.id.chain_icon);
        return v;
    }
}
