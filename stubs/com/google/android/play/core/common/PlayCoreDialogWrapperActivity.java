// Stand-in for Play Core's PlayCoreDialogWrapperActivity (app store not available here).
package com.google.android.play.core.common;

import android.app.Activity;
import android.os.Bundle;
import android.os.ResultReceiver;

/**
 * Would show the app store's confirmation dialog. The store cannot be reached, so the caller's
 * result receiver is told at once that the flow failed (result code 3) and the screen closes.
 */
public class PlayCoreDialogWrapperActivity extends Activity {
    /** Result codes the caller's receiver understands: 1 confirmed, 2 cancelled, 3 failed. */
    public static final int RESULT_FAILED = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ResultReceiver receiver = getIntent().getParcelableExtra("result_receiver");
        if (receiver != null) {
            receiver.send(RESULT_FAILED, new Bundle());
        }
        finish();
    }
}
