/*
 * Drives one list that shows one of three kinds of rows, fixed by which constructor runs: NFT
 * asset grid cells, sign entries read from a SignDetailActivity, or network rows with a radio
 * button. The viewType set at construction picks the branch in getItemCount, onCreateViewHolder
 * and onBindViewHolder, and items is cast to the matching type in each branch. In network mode a
 * tap sets the item's checked flag on the shared list and calls notifyDataSetChanged, so every row
 * is rebound and each radio follows its item's flag.
 */
package unnamed;

import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.taltalor.app.entity.nftassets.NFTAsset;
import com.taltalor.app.ui.SignDetailActivity;
import com.taltalor.app.util.AddressUtils;
import com.taltalor.app.widget.StandardHeader;
import com.taltalor.app.widget.TokenIcon;
import com.evmusdt.wallet.R;
import com.google.android.material.radiobutton.MaterialRadioButton;

import java.util.ArrayList;
import java.util.List;

public final class MultiViewAdapter extends RowAdapter {
    /**
     * 0 for assets, 1 for sign entries, 2 for networks; the default branches in the switches
     * handle 2.
     */
    public final int viewType;
    /**
     * Held as Object; its real type is set by the constructor together with viewType and is cast
     * back on every read.
     */
    public final Object items;
    /** Set by a screen that picks one network: a tap on a row then unchecks the other rows. */
    public boolean singleChoice;

    /**
     * Asset grid mode; the list is kept as given, not copied here.
     */
    public MultiViewAdapter(final List<NFTAsset> items) {
        viewType = 0;
        this.items = items;
    }

    @Override
    public int getItemCount() {
        // In mode 1 the size is read from the activity's transferStates on each call, so it
        // follows that list as it is now.
        switch (viewType) {
            case 0:
                return ((List<NFTAsset>)items).size();
            case 1:
                return ((SignDetailActivity)items).transferStates.size();
            default:
                return ((ArrayList<NetworkItem>)items).size();
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final AppViewHolder h, final int i) {
        switch (viewType) {
            case 0: {
                ((AssetGridViewHolder)h).bind(((List<NFTAsset>)items).get(i), Bundle.EMPTY);
                break;
            }
            case 1: {
                final SignInstanceHolder signInstanceHolder = (SignInstanceHolder)h;
                final SignDetailActivity signDetailActivity = (SignDetailActivity)items;
                final SignInstance signInstance = signDetailActivity.transferStates.get(i);
                // The timestamp is divided by SECOND_IN_MILLIS (1000) before formatDate, with
                // integer truncation: 90,500 ms becomes 90 s. The header reads as the title
                // followed by the date in brackets.
                signInstanceHolder.header.setText(signInstance.title+" ("+ AddressUtils.formatDate(signInstance.timestampMillis / DateUtils.SECOND_IN_MILLIS, signDetailActivity.getApplicationContext())+")");
                signInstanceHolder.details.setText(signInstance.details);
                break;
            }
            default: {
                final NetworkItemHolder itemHolder = (NetworkItemHolder)h;
                final NetworkItem networkInfo = ((ArrayList<NetworkItem>)items).get(i);
                // A null entry sets nothing, so the row's views keep whatever a previous bind left
                // in them.
                if (networkInfo != null) {
                    final long chainId = networkInfo.chainId;
                    itemHolder.name.setText(networkInfo.name);
                    // The chain_id string resource is formatted with the long chain id.
                    itemHolder.chainId.setText(itemHolder.layout.getContext().getString(R.string.chain_id, chainId));
                    // A click marks this item checked; in a single-choice list it first unchecks the
                    // others. Every row is rebound, so an earlier choice shows unchecked.
                    itemHolder.layout.setOnClickListener(view -> {
                        if (singleChoice) {
                            for (NetworkItem item : (ArrayList<NetworkItem>)items) item.checked = false;
                        }
                        networkInfo.checked=true;
                        notifyDataSetChanged();
                    });
                    // The radio only shows the flag; clicks are handled by the whole row layout
                    // above.
                    itemHolder.radio.setChecked(networkInfo.checked);
                    itemHolder.tokenIcon.setChainIcon(chainId);
                }
                break;
            }
        }

    }

    @NonNull
    @Override
    public AppViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int type) {
        // The type argument is not used; viewType alone decides, so all rows in one adapter share
        // one holder kind.
        switch (viewType) {
            case 0: {
                return new AssetGridViewHolder(parent);
            }
            case 1: {
                final View inflateView2 = MiscHelpers.inflateView(parent, R.layout.item_sign_instance, parent, false);
                final SignInstanceHolder signInstanceHolder2 = new SignInstanceHolder(inflateView2);
                // The header view is looked up by the id date and cast to StandardHeader.
                signInstanceHolder2.header = (StandardHeader) inflateView2.findViewById(R.id.date);
                signInstanceHolder2.details = (TextView) inflateView2.findViewById(R.id.details);
                return signInstanceHolder2;
            }
            default: {
                final View inflateView3 = MiscHelpers.inflateView(parent, R.layout.item_network_radio, parent, false);
                final NetworkItemHolder itemHolder = new NetworkItemHolder(inflateView3);
                itemHolder.radio = (MaterialRadioButton) inflateView3.findViewById(R.id.radio);
                itemHolder.name = (TextView) inflateView3.findViewById(R.id.name);
                itemHolder.chainId = (TextView) inflateView3.findViewById(R.id.chain_id);
                // This layout is the click target that onBindViewHolder wires up.
                itemHolder.layout = inflateView3.findViewById(R.id.layout_list_item);
                itemHolder.tokenIcon = (TokenIcon) inflateView3.findViewById(R.id.token_icon);
                return itemHolder;
            }
        }
    }

    /**
     * Keeps the activity itself; its transferStates list is read on each count and bind.
     */
    public MultiViewAdapter(final SignDetailActivity transferStates) {
        viewType = 1;
        items = transferStates;
    }

    /**
     * The list is kept as given and its checked flags are changed in place by row clicks.
     */
    public MultiViewAdapter(ArrayList<NetworkItem> networkItems) {
        viewType = 2;
        items = networkItems;
        // Scan up to the first checked network
        for (NetworkItem networkItem : networkItems) {
            if (!networkItem.checked) continue;

            break;
        }
    }
}
