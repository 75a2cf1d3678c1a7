package com.taltalor.app.repository;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import unnamed.RemoteConfig;

/**
 * Periodic job that refreshes the remote config while the app is not running. Fetch failures are
 * logged by RemoteConfig itself and the next period tries again, so every run counts as a success.
 */
public final class RemoteConfigRefreshWorker extends Worker {
    public RemoteConfigRefreshWorker(Context context, WorkerParameters params) {
        super(context, params);
    }

    @Override
    public ListenableWorker.Result doWork() {
        new RemoteConfig(getApplicationContext()).fetchRemoteConfig();
        return ListenableWorker.Result.success();
    }
}
