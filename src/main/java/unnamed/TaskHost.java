package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Shows a prompt whose state lives in its poll target. Steps of the prompt are posted to the main
 * thread; a step held back with {@link #defer} runs on {@link #runDeferred}, and the posted
 * runnable holds this host only weakly, so a closed host is not kept alive by it.
 */
public class TaskHost {
    public final ServerPollTarget pollTarget;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** The step waiting to run; null when none is held back. */
    public Runnable deferred;

    public TaskHost(ServerPollTarget pollTarget) {
        this.pollTarget = pollTarget;
    }

    /** Holds {@code step} back and runs it after {@code delayMs} through a weak reference. */
    public void defer(Runnable step, long delayMs) {
        this.deferred = step;
        this.pollTarget.pollPending = true;
        handler.postDelayed(new WeakTaskRunnable(this), delayMs);
    }

    /** Runs the held-back step once; a second call, or one with nothing held, does nothing. */
    public void runDeferred() {
        Runnable step = this.deferred;
        this.deferred = null;
        if (step != null) {
            step.run();
        }
    }

    /**
     * Ends the prompt and hands the message to the callback on the main thread, after any step
     * already posted, so the client hears the message last.
     */
    public void deliverMessage(int code, CharSequence text) {
        this.deferred = null;
        this.pollTarget.pollPending = false;
        handler.post(new DeferredTextTask(this, code, text, 1));
    }
}
