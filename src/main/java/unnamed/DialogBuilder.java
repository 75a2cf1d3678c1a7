/*
 * Copies the parts set on its DialogParams into an AlertDialog.Builder and builds the dialog;
 * parts left null are never passed to the builder.
 */
package unnamed;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/**
 * Collects a dialog's parts in {@link #params} and then builds it as an alert dialog.
 */
public final class DialogBuilder {
    public final Object params;

    public DialogBuilder(Context context) {
        this.params = new DialogParams(context);
    }

    public AlertDialog create() {
        // The cast holds because the constructor is the only place params is set.
        DialogParams p = (DialogParams) params;
        AlertDialog.Builder builder = new AlertDialog.Builder(p.context);
        if (p.title != null) builder.setTitle(p.title);
        if (p.view != null) builder.setView(p.view);
        if (p.positiveText != null) builder.setPositiveButton(p.positiveText, p.positiveListener);
        if (p.negativeText != null) builder.setNegativeButton(p.negativeText, p.negativeListener);
        return builder.create();
    }
}
