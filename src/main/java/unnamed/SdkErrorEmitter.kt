package unnamed

import com.walletconnect.android.internal.common.model.SDKError

class SdkErrorEmitter(
    val kind: Int,
    val owner: ClientDependencies,
    val error: Throwable
) {

    /**
     * Suspends until owner.eventFlow accepts the wrapped error. `kind` is not read.
     */
    suspend fun emitError() {
        owner.eventFlow.emit(SDKError(error))
    }
}
