// Stand-in for the Mailchimp SDK's AudienceWorker (the Mailchimp service is not available here).
package com.mailchimp.sdk.audience;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

/**
 * Would upload a queued contact to the audience. The service cannot be reached, so each run
 * fails without retrying.
 */
public class AudienceWorker extends Worker {
    public AudienceWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
    }

    @NonNull
    @Override
    public Result doWork() {
        return Result.failure();
    }
}
