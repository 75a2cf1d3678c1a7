/*
 * Shows the attributes as rows of an item_attribute layout, one row per list element, in list
 * order.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evmusdt.wallet.R;
import com.taltalor.token.entity.TokenScriptResult;

import java.util.List;

/**
 * The attributes a token script gives an NFT, each as its name and shown text. Attributes are
 * not traits, so the rarity line stays hidden.
 */
public final class AttributeAdapter extends RecyclerView.Adapter<AttributeAdapter.Holder> {
    /**
     * A raw list whose elements must be TokenScriptResult.Attribute; any other element makes the
     * cast in onBindViewHolder throw ClassCastException.
     */
    public final List attributes;

    public AttributeAdapter(List attributes) {
        this.attributes = attributes;
    }

    public static final class Holder extends RecyclerView.ViewHolder {
        final TextView name;
        final TextView value;

        Holder(View view) {
            super(view);
            name = view.findViewById(R.id.trait);
            value = view.findViewById(R.id.value);
            // The rarity view is hidden once, when the holder is made, and no bind shows it again.
            view.findViewById(R.id.trait_rarity).setVisibility(View.GONE);
        }
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The RecyclerView attaches the row itself, so attachToRoot is false while the parent
        // still supplies the layout params.
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_attribute, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        TokenScriptResult.Attribute attribute = (TokenScriptResult.Attribute) attributes.get(position);
        holder.name.setText(attribute.name);
        holder.value.setText(attribute.text);
    }

    @Override
    public int getItemCount() {
        return attributes.size();
    }
}
