package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A token's card head: its name and the icon telling whether its token script is signed.
 */
public final class TokenCardView extends LinearLayout {
    public final TextView title;
    public final ImageView statusIcon;

    public TokenCardView(Context context) {
        this(context, null);
    }

    public TokenCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        title = new TextView(context);
        addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        statusIcon = new ImageView(context);
        // No script, no icon, until the signature check says otherwise.
        statusIcon.setVisibility(GONE);
        addView(statusIcon, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }
}
