package unnamed

import android.content.Context
import android.os.Build
import androidx.concurrent.futures.await
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.impl.model.WorkSpec
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlin.coroutines.cancellation.CancellationException

/** The log tag of the steps that run one worker. */
val WORKER_TAG: String = WorkLogger.createTag("WorkerWrapper")

/**
 * Waits for the worker's work. When the wait is cancelled the worker is told to stop, since no
 * one will take its result.
 */
suspend fun <T : Any> awaitWork(work: ListenableFuture<T>, worker: ListenableWorker): T {
    try {
        return work.await()
    } catch (e: CancellationException) {
        worker.stop(WorkInfo.STOP_REASON_UNKNOWN)
        throw e
    }
}

/**
 * A step of running a worker, picked by kind. Kind 12 puts an expedited worker in the foreground
 * before it starts, as expedited work must run as a foreground service below API 31; a worker
 * that gives no foreground information can't be run that way.
 */
class SuspendTask(
    private val worker: ListenableWorker,
    private val spec: WorkSpec,
    private val foregroundUpdater: ForegroundUpdater,
    private val context: Context,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        check(kind == 12) { "No step of kind $kind" }
        if (!spec.expedited || Build.VERSION.SDK_INT >= 31) {
            return null
        }
        val foregroundInfo = worker.foregroundInfoAsync.await()
            ?: throw IllegalStateException(
                "Worker was marked important (${spec.workerClassName}) but did not provide ForegroundInfo"
            )
        foregroundUpdater.setForegroundAsync(context, worker.id, foregroundInfo).await()
        return null
    }
}
