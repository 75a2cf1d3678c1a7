/*
 * Inflates its row container and starts hidden. bindAsset takes the traits and collection size
 * from the asset's market data and passes them to bindTraits. bindTraits turns each trait into a
 * row of three strings (type, value, rarity text), then sets up a two-column grid with a new
 * TraitAdapter over those rows and shows the layout.
 */
package com.taltalor.app.ui.widget.entity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.nftassets.NFTAsset;
import com.taltalor.app.entity.opensea.OpenSeaAsset;
import com.taltalor.app.entity.tokens.Token;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Grid of an NFT's attributes on the asset detail screen: the market's traits with how rare each
 * value is in the collection, or the TokenScript attributes that the screen puts into
 * {@link #recyclerView} itself. Hidden while there is nothing to show.
 */
public class NFTAttributeLayout extends LinearLayout {
    public final RecyclerView recyclerView;
    private final TextView titleView;

    public NFTAttributeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.item_nft_attributes, this, true);
        recyclerView = findViewById(R.id.recycler_view);
        titleView = findViewById(R.id.text_title);
        // Stays GONE until bindTraits has at least one row to show.
        setVisibility(View.GONE);
    }

    /** The asset's market traits when its market data has them. */
    public void bindAsset(Token token, NFTAsset asset) {
        OpenSeaAsset market = asset == null ? null : asset.getOpenSeaAsset();
        if (market != null && market.traits != null) {
            // Without collection stats the size is 0, which makes bindTraits leave every rarity
            // blank.
            long count = market.collection != null && market.collection.stats != null ? market.collection.stats.count : 0;
            bindTraits(token, market.traits, count);
        }
    }

    /**
     * Shows each trait; with the collection size known, the share of items that hold the same
     * value follows it as a percentage.
     */
    public void bindTraits(Token token, List<OpenSeaAsset.Trait> traits, long collectionCount) {
        List<String[]> rows = new ArrayList<>();
        if (traits != null) {
            for (OpenSeaAsset.Trait trait : traits) {
                // Both counts must be positive, which also keeps the division away from zero; for
                // example, traitCount 25 of collectionCount 1000 gives 25 * 100.0 / 1000 = 2.5,
                // shown as "2.5%". Locale.ROOT keeps the decimal point a dot on every device.
                String rarity = collectionCount > 0 && trait.traitCount > 0
                        ? String.format(Locale.ROOT, "%.1f%%", trait.traitCount * 100.0 / collectionCount)
                        : "";
                // TraitAdapter reads rows by position: 0 is the type, 1 the value, 2 the rarity
                // text, which may be empty.
                rows.add(new String[]{trait.traitType, trait.value, rarity});
            }
        }
        // With no rows it returns at once, so visibility, title and any earlier adapter stay as
        // they were.
        if (rows.isEmpty()) {
            return;
        }
        titleView.setText(R.string.label_attributes);
        // Each call sets a fresh layout manager and adapter, replacing rows from an earlier call.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        recyclerView.setAdapter(new TraitAdapter(rows));
        setVisibility(View.VISIBLE);
    }

    private static final class TraitAdapter extends RecyclerView.Adapter<TraitAdapter.Holder> {
        private final List<String[]> rows;

        TraitAdapter(List<String[]> rows) {
            this.rows = rows;
        }

        static final class Holder extends RecyclerView.ViewHolder {
            final TextView type;
            final TextView value;
            final TextView rarity;

            Holder(View view) {
                super(view);
                type = view.findViewById(R.id.trait);
                value = view.findViewById(R.id.value);
                rarity = view.findViewById(R.id.trait_rarity);
            }
        }

        @Override
        public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attribute, parent, false));
        }

        @Override
        public void onBindViewHolder(Holder holder, int position) {
            String[] row = rows.get(position);
            holder.type.setText(row[0]);
            holder.value.setText(row[1]);
            holder.rarity.setText(row[2]);
            // An empty rarity hides its view, so the row shows only the type and value.
            holder.rarity.setVisibility(row[2].isEmpty() ? View.GONE : View.VISIBLE);
        }

        @Override
        public int getItemCount() {
            return rows.size();
        }
    }
}
