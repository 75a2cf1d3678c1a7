/*
 * Layout params that carry a selected flag and an index, which start at false and 0; sizes or XML
 * attributes go to the base constructor.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

public final class FlaggedLayoutParams extends ViewGroup.LayoutParams {
    public boolean selected;
    public int index;

    public FlaggedLayoutParams(int i, int i2) {
        super(i, i2);
    }

    public FlaggedLayoutParams(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }
}
