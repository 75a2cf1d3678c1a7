package unnamed;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * A section heading of the token management list. Its optional "ignore" link dismisses itself.
 */
public final class LabelViewHolder extends BaseViewHolder implements View.OnClickListener {
    /** Looked up by the adapter after inflating. */
    public TextView titleView;

    public LabelViewHolder(ViewGroup parent, int layoutRes) {
        super(parent, layoutRes);
    }

    @Override
    public void onBind(Object data, Bundle addition) {
        if (titleView != null && data instanceof TextHolder) {
            titleView.setText(((TextHolder) data).text);
        }
    }

    @Override
    public void onClick(View view) {
        view.setVisibility(View.GONE);
    }
}
