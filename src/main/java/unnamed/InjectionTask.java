package unnamed;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

/**
 * Field injection for one activity, registered as a context-available listener so it runs when
 * the activity gets its context, before the activity's onCreate body.
 */
public interface InjectionTask extends OnContextAvailableListener {
    void inject();

    @Override
    default void onContextAvailable(Context context) {
        inject();
    }
}
