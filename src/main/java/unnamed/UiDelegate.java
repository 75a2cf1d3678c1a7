package unnamed;

import android.view.View;
import android.view.ViewGroup;

/**
 * What a dialog hands to its delegate: creation and destruction, content, title and menu. The
 * delegate gives the dialog the compat window decoration (sub-decor, themed views) that the
 * platform Dialog lacks.
 */
public abstract class UiDelegate {
    /** Runs delegate work that must stay off the UI thread, one task at a time, in order. */
    public static final SequentialExecutor serialExecutor =
            new SequentialExecutor(task -> new Thread(task, "ui-delegate").start());

    public abstract void onCreate();

    public abstract void onDestroy();

    public abstract void invalidateOptionsMenu();

    public abstract void installViewFactory();

    public abstract void setContentView(int layoutResId);

    public abstract void setContentView(View view);

    public abstract void setContentView(View view, ViewGroup.LayoutParams layoutParams);

    public abstract void setTitle(CharSequence title);
}
