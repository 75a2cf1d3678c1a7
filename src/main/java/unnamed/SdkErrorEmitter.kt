package unnamed

import com.walletconnect.android.internal.common.model.SDKError

class SdkErrorEmitter(
    val kind: Int,
    val owner: z95,
    val error: Throwable
) {

    /**
     * Suspends until owner.f0 accepts the wrapped error. `kind` is not read.
     */
    suspend fun emitError() {
        owner.f0.emit(SDKError(error))
    }
}
