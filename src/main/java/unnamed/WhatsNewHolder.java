package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A changelog entry: its version heading and the list its notes are added to; the adapter looks
 * the views up after inflating.
 */
public final class WhatsNewHolder extends AppViewHolder {
    public TextView dateView;
    public LinearLayout detailsLayout;

    public WhatsNewHolder(View itemView) {
        super(itemView);
    }
}
