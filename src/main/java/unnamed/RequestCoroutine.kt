/*
 * Coroutine helpers that connect suspend work to other ways of completing: emitting auth requests,
 * storing results, completing futures and deferreds from a block, feeding peer-response and
 * constraint flows into collectors, and starting a WorkManager worker after an optional
 * main-thread step. Each is a thin extension or top-level function that gets its collaborators
 * from its receiver and parameters, and none of them holds state of its own.
 */
package unnamed

import android.os.Build
import androidx.work.ForegroundUpdater
import androidx.work.ListenableWorker
import androidx.work.impl.constraints.OnConstraintsStateChangedListener
import androidx.work.impl.constraints.WorkConstraintsTracker
import androidx.work.impl.model.WorkSpec
import com.walletconnect.android.internal.common.model.type.JsonRpcClientSync
import com.walletconnect.android.verify.model.VerifyContext
import com.walletconnect.auth.common.json_rpc.AuthRpc.AuthRequest
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.completeWith
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

/**
 * Packs the three components of the params, in order, together with the verify context into one
 * OnAuthRequest and emits it on authRequests.
 */
private suspend fun AuthRequestPublisher.emitAuthRequest(pair: AuthRequestParams, verifyContext: VerifyContext) {
    authRequests.emit(OnAuthRequest(pair.first, pair.second, pair.third, verifyContext))
}

suspend fun MutableStateFlow<Any?>.storePeerResult(result: PendingResult) {
    value = result.result()
}

/**
 * Runs block in the given scope and passes its value to the completer. Cancellation and other
 * failures go through the two catch branches below instead.
 */
private suspend inline fun <T> runWithCompletion(
    scope: CoroutineScope,
    crossinline block: suspend CoroutineScope.() -> T,
    callback: FutureCompleter
) {
    try {
        callback.set(block(scope))
    } catch (e: CancellationException) {
        // Mark the completer as cancelled and drop its references once the future is cancelled
        callback.attemptedSetting = true
        val future = callback.future
        // References are dropped only when cancel(true) on the delegate succeeds, so a future that
        // has already finished keeps them.
        if (future != null && future.delegate.cancel(true)) {
            callback.tag = null
            callback.future = null
            callback.cancellationFuture = null
        }
    } catch (e: Throwable) {
        callback.setException(e)
    }
}

private suspend fun VerifyContextCleaner.deleteVerifyContext(sessionTopic: String, verifyContext: RequestRecord) {
    topicStore.remove(sessionTopic)
    verifyContextRepository.delete(verifyContext.id)
}

private suspend fun <T> completeResponse(
    scope: CoroutineScope,
    deferred: CompletableDeferred<T>,
    block: suspend CoroutineScope.() -> T
) {
    // runCatching catches every Throwable, so a failing block completes the deferred exceptionally
    // instead of throwing to the caller.
    deferred.completeWith(runCatching { block(scope) })
}

private suspend fun AuthResponseObserver.collectAuthResponses(scope: CoroutineScope, request: AuthRequest) {
    jsonRpcInteractor.peerResponse
        .collect(DispatchingCollector(5, ScopedCallback(scope, 1), request))
}

private suspend fun SessionResponseObserver.collectSessionResponses(scope: CoroutineScope, data: JsonRpcClientSync<*>) {
    jsonRpcInteractor.peerResponse
        .collect(RequestIdCollector(SessionResponseCallback(SessionResponseHandler(scope)), data.id, 1))
}

suspend fun WorkConstraintsTracker.collectFlowRequest(request: WorkSpec, responseHandler: OnConstraintsStateChangedListener) {
    track(request).collect(DispatchingCollector(6, responseHandler, request))
}

/**
 * The main-thread step finishes before startWork is called, and the function returns the value
 * from awaitWork on that work.
 */
private suspend fun ListenableWorker.startWorkAndDispatch(worker: WorkerRunner, workRequest: ForegroundUpdater): Any? {
    runOnMainThreadIfNeeded(worker, workRequest)
    val work = startWork()
    val tag = WORKER_TAG
    WorkLogger.getInstance()
    return awaitWork(work, this)
}

private suspend fun ListenableWorker.runOnMainThreadIfNeeded(worker: WorkerRunner, workRequest: ForegroundUpdater) {
    // Expedited work below API 31 runs this step on the main thread executor
    if (worker.workSpec.expedited && Build.VERSION.SDK_INT < 31) {
        val executor = worker.taskExecutor.mainThreadExecutor
        // SuspendTask is the block run on the main-thread dispatcher, and withContext suspends
        // until that block returns.
        withContext(
            executor.asCoroutineDispatcher(),
            SuspendTask(this, worker.workSpec, workRequest, worker.context, null, 12)
        )
    }
}
