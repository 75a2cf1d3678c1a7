package unnamed;

import android.view.accessibility.AccessibilityManager;
import android.widget.TextView;

public final class DropdownIconTouchExplorationListener implements AccessibilityManager.TouchExplorationStateChangeListener {
    public final AccessibleTextField owner;

    public DropdownIconTouchExplorationListener(AccessibleTextField accessibleTextField) {
        this.owner = accessibleTextField;
    }

    @Override // android.view.accessibility.AccessibilityManager.TouchExplorationStateChangeListener
    public final void onTouchExplorationStateChanged(boolean enabled) {
        AccessibleTextField accessibleTextField = this.owner;
        TextView textView = accessibleTextField.textView;
        // Applies only to a non-editable field (input type 0, TYPE_NULL). Editable fields and a
        // null text view are left alone.
        if (textView == null || textView.getInputType() != 0) {
            return;
        }
        // With touch exploration on, the icon is hidden from accessibility (2 is NO). Otherwise it
        // is exposed (1 is YES).
        accessibleTextField.iconView.setImportantForAccessibility(enabled ? 2 : 1);
    }
}
