package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.token.entity.TicketRange;

import java.math.BigInteger;
import java.util.List;

/**
 * A row for a range of a token's ids. Where the range offers a choice, a tap selects it;
 * otherwise a tap opens the token's functions for those ids. Taps are debounced: the row runs
 * itself half a second after a launch to take taps again.
 */
public final class TokenRowHolder extends BaseViewHolder implements Runnable {
    /** Hears that the user picked a range. */
    public interface SelectionCallback {
        void onSelected(View anchor, Token token, List<BigInteger> tokenIds);
    }

    public final Token token;
    public final SelectionCallback selectionCallback;
    public final CompoundButton checkBox;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public boolean launching;

    public TokenRowHolder(ViewGroup parent, Token token, SelectionCallback selectionCallback) {
        super(parent, R.layout.item_ticket_range);
        this.token = token;
        this.selectionCallback = selectionCallback;
        this.checkBox = itemView.findViewById(R.id.radioBox);
    }

    @Override
    public void onBind(Object data, Bundle addition) {
        TicketRange range = (TicketRange) data;
        ((TextView) itemView.findViewById(R.id.name)).setText("#" + com.taltalor.app.util.AddressUtils.joinTokenIds(range.tokenIds, true).replace(",", ", #"));
        ((TextView) itemView.findViewById(R.id.amount)).setText(String.valueOf(range.tokenIds.size()));
        checkBox.setVisibility(range.exposeRadio ? View.VISIBLE : View.GONE);
        checkBox.setChecked(range.isChecked);
        itemView.setOnClickListener(new ActionClickListener(2, this, range));
    }

    @Override
    public void run() {
        launching = false;
    }
}
