package com.taltalor.app.jobs.swap;

import android.content.Context;

import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;

import java.util.Collections;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * Runs one attempt of a worker as WorkManager's processor does: the worker is made by the
 * WorkerFactory of the WorkManager the App initialised and started with startWork().
 */
final class WorkerRuns
{
    private WorkerRuns()
    {
    }

    static ListenableWorker.Result run(Context app, Class<? extends ListenableWorker> workerClass, Data input)
            throws Exception
    {
        WorkManagerImpl workManager = WorkManagerImpl.getInstance(app);
        Configuration configuration = workManager.getConfiguration();
        WorkerParameters parameters = new WorkerParameters(UUID.randomUUID(), input, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, configuration.getExecutor(),
                configuration.getWorkerCoroutineContext(), workManager.getWorkTaskExecutor(),
                configuration.getWorkerFactory(), null, null);
        ListenableWorker worker = configuration.getWorkerFactory()
                .createWorkerWithDefaultFallback(app, workerClass.getName(), parameters);
        return worker.startWork().get(30, TimeUnit.SECONDS);
    }
}
