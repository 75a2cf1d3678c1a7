/*
 * Builds a row view inflated from item_simple_widget with label, value and caption text views.
 * Their text is first read from the SimpleWidgetView style attributes, and then the constructor's
 * n replaces the label. The setters change each text afterwards.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmusdt.wallet.R;

public final class SimpleWidgetView extends LinearLayout {
    public final TextView label;
    public final TextView value;
    public final TextView caption;

    public SimpleWidgetView(Context context, int n) {
        super(context, null);
        View.inflate(context, R.layout.item_simple_widget, this);
        label =  findViewById(R.id.label);
        value = findViewById(R.id.value);
        caption = findViewById(R.id.caption);
        // The attribute set is null and there is no default style, so only values the current
        // theme gives for this styleable are read.
        TypedArray obtainStyledAttributes = context.getTheme().obtainStyledAttributes(null, R.styleable.SimpleWidgetView, 0, 0);
        try {
            // Indices 1, 2 and 0 feed label, value and caption. Any unset attribute falls back to
            // R.string.empty.
            final int resourceId = obtainStyledAttributes.getResourceId(1, R.string.empty);
            final int resourceId2 = obtainStyledAttributes.getResourceId(2, R.string.empty);
            final int resourceId3 = obtainStyledAttributes.getResourceId(0, R.string.empty);
            label.setText(resourceId);
            value.setText(resourceId2);
            // A caption left at the empty string is hidden with GONE and takes no space.
            // setCaption makes it visible again.
            if (resourceId3 == R.string.empty) {
                caption.setVisibility(View.GONE);
            } else {
                caption.setText(resourceId3);
            }
        }
        finally {
            // recycle is in finally, so the TypedArray is released even if a setText call throws.
            obtainStyledAttributes.recycle();
        }
        // n must be a string resource id. It overrides whatever label the attributes gave.
        label.setText(n);
    }

    public void setCaption(String text) {
        caption.setVisibility(View.VISIBLE);
        caption.setText((CharSequence)text);
    }

    public void setLabel(String text) {
        label.setText((CharSequence)text);
    }

    public void setValue(String value) {
        this.value.setText((CharSequence)value);
    }
}
