package unnamed;

import android.content.Intent;

import com.google.android.gms.tasks.TaskCompletionSource;

/**
 * An intent waiting to be handled by the bound service; resultSource completes once it has been
 * handled, which lets the sender stop its timeout.
 */
public final class BindRequest {
    public final Intent intent;
    public final TaskCompletionSource resultSource = new TaskCompletionSource();

    public BindRequest(Intent intent) {
        this.intent = intent;
    }
}
