package unnamed;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

/**
 * Carries the outcome of the store's confirmation screen back to the task waiting for it (kind 0):
 * confirmed (1) completes it with RESULT_OK (-1), cancelled (2) with RESULT_CANCELED (0), and
 * anything else with 1, a failed update flow.
 */
public final class ResultReceiverHandler extends ResultReceiver {
    public final TaskCompletionHelper completion;
    public final int kind;

    public ResultReceiverHandler(Handler handler, TaskCompletionHelper completion, int kind) {
        super(handler);
        this.completion = completion;
        this.kind = kind;
    }

    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        if (resultCode == 1) {
            completion.trySetResult(-1);
        } else if (resultCode == 2) {
            completion.trySetResult(0);
        } else {
            completion.trySetResult(1);
        }
    }
}
