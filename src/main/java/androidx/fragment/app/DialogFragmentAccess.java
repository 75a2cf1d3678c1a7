package androidx.fragment.app;

import android.view.View;

/**
 * Reaches the dialog view lookup that DialogFragment keeps package-private, for the app's
 * fragment container that finds views in the dialog the same way the fragment's own one does.
 */
public final class DialogFragmentAccess {
    private DialogFragmentAccess() {
    }

    /** The view with the id in the fragment's dialog; null when there is no dialog or view. */
    public static View onFindViewById(DialogFragment fragment, int id) {
        return fragment.onFindViewById(id);
    }

    /** Whether the fragment shows its content in a dialog. */
    public static boolean onHasView(DialogFragment fragment) {
        return fragment.onHasView();
    }
}
