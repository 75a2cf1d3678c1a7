package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * A row of the user's own dapps: icon, name, domain, and its edit and remove actions. The adapter
 * looks the views up after inflating.
 */
public final class MyDappViewHolder extends AppViewHolder {
    public ImageView icon;
    public TextView name;
    public TextView url;
    public TextView edit;
    public TextView remove;

    public MyDappViewHolder(View itemView) {
        super(itemView);
    }
}
