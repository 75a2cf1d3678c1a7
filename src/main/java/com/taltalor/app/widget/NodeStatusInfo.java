/*
 * Inflates an icon-and-message row whose first icon and message come from XML attributes; setIcon
 * and setMessage can change them later. Every message is wrapped in the node_status_label format
 * string.
 */
package com.taltalor.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evmusdt.wallet.R;

import unnamed.NodeStatusStyleable;
import androidx.core.content.ContextCompat;
import unnamed.TimberLog;

public class NodeStatusInfo extends LinearLayout {

    /**
     * Kept so that setIcon and setMessage can resolve resources after construction.
     */
    public final Context context;
    public final ImageView iconView;
    public final TextView messageView;

    public NodeStatusInfo(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        inflate(context, R.layout.item_node_status_info, this);
        iconView = findViewById(R.id.image);
        messageView = findViewById(R.id.text);
        // Index 0 holds the icon resource and falls back to ic_help when absent; index 1 holds the
        // message, which is null when absent.
        final TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, NodeStatusStyleable.NODE_STATUS_INFO, 0, 0);
        try {
            setIcon(ta.getResourceId(0, R.drawable.ic_help));
            setMessage(ta.getString(1));
        } catch (Exception e) {
            TimberLog.log(e);
        } finally {
            ta.recycle();
        }
    }

    public void setIcon(final int iconResource) {
        Drawable drawable = ContextCompat.getDrawable(context, iconResource);
        iconView.setImageDrawable(drawable);
    }

    public void setMessage(final String message) {
        final String text = context.getString(R.string.node_status_label, message);
        messageView.setText(text);
    }

}
