package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * Opens an order's explorer page in the browser. Kind 0 serves LI.FI orders and kind 1 Rango
 * orders; both open the link the same way.
 */
public final class ExplorerLinkClickListener implements View.OnClickListener {
    public final Activity activity;
    public final String link;
    public final int kind;

    public ExplorerLinkClickListener(Activity activity, String link, int kind) {
        this.activity = activity;
        this.link = link;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
            android.widget.Toast.makeText(activity, link, android.widget.Toast.LENGTH_LONG).show();
        }
    }
}
