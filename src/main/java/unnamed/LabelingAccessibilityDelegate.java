/*
 * After the default node setup, names the host's text input field as the label of the view so
 * accessibility services can tie the two together; with no EditText in the layout the node stays
 * as built.
 */
package unnamed;

import android.view.View;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

/**
 * Marks the host's EditText as the label of the view.
 */
public final class LabelingAccessibilityDelegate extends View.AccessibilityDelegate {

    public final LabelHost labelHost;

    public LabelingAccessibilityDelegate(LabelHost labelHost) {
        this.labelHost = labelHost;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        // The default call fills the node first; the label is added on top.
        super.onInitializeAccessibilityNodeInfo(host, info);
        EditText editText = this.labelHost.inputLayout.getEditText();
        if (editText != null) {
            info.setLabeledBy(editText);
        }
    }
}
