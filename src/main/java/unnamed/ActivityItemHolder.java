/*
 * View holder that keeps references to a time, title, subtitle and amount text view plus an icon;
 * the constructor sets none of them.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public final class ActivityItemHolder extends AppViewHolder {
    public TextView  timeText;
    public TextView  titleText;
    public TextView  subtitleText;
    public TextView  amountText;
    public ImageView icon;

    public ActivityItemHolder(View itemView) {
        super(itemView);
    }
}
