package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmusdt.wallet.R;

/**
 * A plain row. Kind 2 shows its item as a line of text; kind 1 is the row of a view type the list
 * doesn't know, which takes no room.
 */
public final class SimpleViewHolder extends BaseViewHolder {
    public final int kind;
    public final TextView textView;

    public SimpleViewHolder(ViewGroup parent, int kind) {
        super(parent, R.layout.item_simple_text);
        this.kind = kind;
        this.textView = itemView.findViewById(R.id.text);
    }

    @Override
    public void onBind(Object data, Bundle addition) {
        if (kind == 2 && data != null) {
            textView.setText(String.valueOf(data));
            itemView.setVisibility(View.VISIBLE);
        } else {
            itemView.setVisibility(View.GONE);
        }
    }
}
