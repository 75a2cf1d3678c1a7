/*
 * Handles a dialog being cancelled by running one of several actions, chosen by an integer kind
 * stored with a target object. The target's runtime type has to match what that kind expects,
 * because onCancel casts target without checking and a mismatch throws ClassCastException when the
 * dialog is cancelled.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;

import com.taltalor.app.ui.AdvancedSettingsActivity;
import com.taltalor.app.ui.BackupKeyActivity;
import com.taltalor.app.ui.HomeActivity;
import com.taltalor.app.ui.ImportTokenActivity;

// Shared cancel listener; the action is selected by kind.
public final class DialogCancelHandler implements DialogInterface.OnCancelListener {

    public final int kind;
    public final Object target;

    /**
     * Argument order is target first, then kind.
     */
    public DialogCancelHandler(Object param1, int param2) {
        this.kind = param2;
        this.target = param1;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        switch (kind) {
            // Only the cast and getClass run, so this kind has no effect beyond throwing when
            // target is null or of the wrong type.
            case 0:
                ((CallbackAdapter2) this.target).getClass();
                return;
            case 1:
                AdvancedSettingsActivity adv = (AdvancedSettingsActivity) this.target;
                CallbackAdapter2 cb = adv.pendingTask;
                // Cancels only a task that exists and has not finished, and leaves a null or
                // completed task untouched.
                if (cb != null && !cb.isDone()) {
                    CallbackAdapter2 pending = adv.pendingTask;
                    TaskCanceller.cancel(pending);
                }
                return;
            case 2:
                BackupKeyActivity activity = ((BackupKeyActivity) this.target);
                int n2 = BackupKeyActivity.CLASS_ID;
                activity.cancelAuthentication();
                return;
            case 3:
                // Cancelling the scan dialog closes the whole activity owned by the controller.
                ScanController controller = ((ScanController) this.target);
                controller.activity.finish();
                return;
            case 4:
                ImportTokenActivity act = ((ImportTokenActivity) this.target);
                int n = ImportTokenActivity.INIT_FLAG;
                act.getClass();
                Intent intent = new Intent(act, HomeActivity.class);
                intent.putExtra("HomeRouter", "HomeRouter");
                // The value is Intent.FLAG_ACTIVITY_NEW_TASK (0x10000000) combined with
                // FLAG_ACTIVITY_CLEAR_TASK (0x00008000), so home starts as a fresh task with the
                // existing back stack cleared before this activity finishes.
                intent.setFlags(0x10008000);
                act.startActivity(intent);
                act.finish();
                return;
            case 5:
                FilteredListHost injector = ((FilteredListHost) this.target);
                // Clearing the query to an empty string and then refreshing shows the unfiltered
                // list.
                injector.setQuery("");
                injector.refresh();
                return;
            default:
                FragmentHolder holder = ((FragmentHolder) this.target);
                holder.handleCancel();
        }
    }
}
