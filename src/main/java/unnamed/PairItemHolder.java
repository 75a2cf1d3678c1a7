/*
 * Binds an android.util.Pair to a token-pair row, writing first into the label view and second
 * into the value view.
 */
package unnamed;

import android.os.Bundle;
import android.util.Pair;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evmusdt.wallet.R;

/**
 * A row showing a pair as a label and its value.
 */
public final class PairItemHolder extends BaseViewHolder {
    public PairItemHolder(ViewGroup parent) {
        super(parent, R.layout.item_token_pair);
    }

    @Override
    public void onBind(Object data, Bundle addition) {
        // The data must be a Pair or this cast throws; String.valueOf turns a null element into
        // the text "null" rather than failing.
        Pair pair = (Pair) data;
        ((TextView) itemView.findViewById(R.id.label)).setText(String.valueOf(pair.first));
        ((TextView) itemView.findViewById(R.id.value)).setText(String.valueOf(pair.second));
    }
}
