/*
 * An accessibility node provider that hands the host provider to its superclass. It leaves each
 * node info unchanged for every virtual descendant and extra-data key.
 */
package unnamed;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;

import androidx.core.view.accessibility.AccessibilityNodeProviderCompat;

public final class NodeInfoDelegate extends AccessibilityNodeProviderAdapter {

  public NodeInfoDelegate(AccessibilityNodeProviderCompat host) {
    super(host);
  }

  @Override
  public final void addExtraDataToAccessibilityNodeInfo(
          int virtualDescendantId,
          AccessibilityNodeInfo info,
          String extraDataKey,
          Bundle arguments) {
    // No extra data is added.
  }
}
