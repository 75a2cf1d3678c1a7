package com.taltalor.app.entity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/**
 * Closes its activity when a later step of the flow broadcasts PRUNE_ACTIVITY (for example after
 * a redeem or transfer completes), so the user returns past the intermediate screens.
 */
public class FinishReceiver extends BroadcastReceiver
{
    public static final String PRUNE_ACTIVITY = "com.stormbird.wallet.PRUNE_ACTIVITY";

    private final Activity activity;

    /** Registers at once; call unregister when the activity is destroyed. */
    public FinishReceiver(Activity activity)
    {
        this.activity = activity;
        LocalBroadcastManager.getInstance(activity).registerReceiver(this, new IntentFilter(PRUNE_ACTIVITY));
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (intent != null && PRUNE_ACTIVITY.equals(intent.getAction()))
        {
            activity.finish();
        }
    }

    public void unregister()
    {
        LocalBroadcastManager.getInstance(activity).unregisterReceiver(this);
    }
}
