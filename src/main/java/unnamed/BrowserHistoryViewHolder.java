package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evmusdt.wallet.R;

/**
 * One page of the browser history: the page's icon, name and URL, and a button that removes it
 * from the history.
 */
public final class BrowserHistoryViewHolder extends AppViewHolder {
    public final View contentLayout;
    public final ImageView icon;
    public final TextView name;
    public final TextView url;
    public final View removeButton;

    public BrowserHistoryViewHolder(View view) {
        super(view);
        this.contentLayout = view.findViewById(R.id.content_layout);
        this.icon = (ImageView) view.findViewById(R.id.icon);
        this.name = (TextView) view.findViewById(R.id.name);
        this.url = (TextView) view.findViewById(R.id.url);
        this.removeButton = view.findViewById(R.id.remove);
    }
}
