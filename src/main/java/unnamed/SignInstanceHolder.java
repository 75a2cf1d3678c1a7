package unnamed;

import android.view.View;
import android.widget.TextView;

import com.taltalor.app.widget.StandardHeader;

/**
 * Row of the signature history ({@code item_sign_instance}): a dated header and the details; the
 * adapter that inflates the row fills the view fields.
 */
public final class SignInstanceHolder extends AppViewHolder {
    public StandardHeader header;
    public TextView details;

    public SignInstanceHolder(View itemView) {
        super(itemView);
    }
}
