package unnamed;

import android.view.View;

/**
 * The size resolver of a custom view target; it works out sizes as ViewSizeResolver does.
 */
public final class TargetSizeResolver extends ViewSizeResolver {
    public TargetSizeResolver(View view) {
        super(view);
    }
}
