/*
 * Binds one ticket range to a row, showing the token's full name and either every id or just how
 * many there are. The radio button's state is read from the range and written back to it, and a
 * row tap goes to listener with the range's ids.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.service.AssetDefinitionService;
import com.taltalor.token.entity.TicketRange;
import com.taltalor.token.entity.ViewType;

import java.math.BigInteger;

/**
 * A row for one range of ticket ids. The full view lists every id; the item view only counts
 * them. Where the range offers a choice, its radio button ticks the range.
 */
public final class TicketRangeHolder extends BaseViewHolder {
    public final Token token;
    public final AssetDefinitionService assetService;
    public final ViewType viewType;
    public ScrollableView listener;

    public TicketRangeHolder(ViewGroup parent, Token token, AssetDefinitionService assetService, ViewType viewType) {
        super(parent, R.layout.item_ticket_range);
        this.token = token;
        this.assetService = assetService;
        this.viewType = viewType;
    }

    @Override
    public void onBind(Object data, Bundle addition) {
        TicketRange range = (TicketRange) data;
        TextView name = itemView.findViewById(R.id.name);
        TextView amount = itemView.findViewById(R.id.amount);
        AppCompatRadioButton radio = itemView.findViewById(R.id.radioBox);
        name.setText(token.getFullName());
        // The full view lists the ids in base 10, each with '#' before it: ids 5 and 12 show as
        // "#5, #12". Every other view type shows the count, here "2".
        if (viewType == ViewType.VIEW) {
            StringBuilder ids = new StringBuilder();
            for (BigInteger id : range.tokenIds) {
                if (ids.length() > 0) {
                    ids.append(", ");
                }
                ids.append('#').append(id.toString(10));
            }
            amount.setText(ids);
        } else {
            amount.setText(String.valueOf(range.tokenIds.size()));
        }
        radio.setVisibility(range.exposeRadio ? View.VISIBLE : View.GONE);
        // The old listener is removed first because a recycled row still holds the previous
        // range's listener. Without this, setChecked would copy this range's state into the old
        // range.
        radio.setOnCheckedChangeListener(null);
        radio.setChecked(range.isChecked);
        // Each tick or untick is stored straight into the range, so the selection lives in the
        // data rather than in the view.
        radio.setOnCheckedChangeListener((button, checked) -> range.isChecked = checked);
        itemView.setOnClickListener(v -> {
            // Until a listener is set, taps on the row are ignored.
            if (listener != null) {
                listener.onTokenClick(v, token, range.tokenIds);
            }
        });
    }
}
