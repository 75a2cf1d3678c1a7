/*
 * Runs tasks by posting them to an Android Handler. The int constructor builds a handler on the
 * main looper whatever the mode. The Handler constructor uses the given handler in mode 3. In mode
 * 3, execute also rejects null tasks and reports a failed post.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;

public final class MainThreadExecutor implements Executor {
    public final Handler handler;
    public final int mode;

    public MainThreadExecutor(int i) {
        this.mode = i;
        switch (i) {
            case 1:
                this.handler = new Handler(Looper.getMainLooper());
                return;
            case 2:
                this.handler = new Handler(Looper.getMainLooper());
                return;
            default:
                this.handler = new Handler(Looper.getMainLooper());
                return;
        }
    }

    @Override // java.util.concurrent.Executor
    public final void execute(Runnable runnable) {
        switch (this.mode) {
            case 0:
                this.handler.post(runnable);
                return;
            case 1:
                this.handler.post(runnable);
                return;
            case 2:
                this.handler.post(runnable);
                return;
            default:
                // Mode 3 and any unlisted mode: getClass() throws NullPointerException for a null
                // task before anything is posted, and Handler.post returns false when its looper
                // is quitting, which becomes a RejectedExecutionException.
                runnable.getClass();
                Handler handler = this.handler;
                if (!handler.post(runnable)) {
                    throw new RejectedExecutionException(handler + " is shutting down");
                }
                return;
        }
    }

    public MainThreadExecutor(Handler handler) {
        this.mode = 3;
        this.handler = handler;
    }
}
