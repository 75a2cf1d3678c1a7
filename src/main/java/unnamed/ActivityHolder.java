package unnamed;

import android.app.Activity;

/**
 * Carries a screen into a shared click handler, which casts it to the screen it expects.
 */
public final class ActivityHolder {
    public final Activity activity;

    public ActivityHolder(Activity activity) {
        this.activity = activity;
    }
}
