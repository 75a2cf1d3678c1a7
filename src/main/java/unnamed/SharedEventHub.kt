/*
 * Bundles a relay interactor, a scope provider and a logger with a shared event stream; emitters
 * write to eventFlow while subscribers read the read-only events view.
 */
package unnamed

import com.walletconnect.android.internal.common.model.type.RelayJsonRpcInteractorInterface
import com.walletconnect.foundation.util.Logger
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class SharedEventHub(
    val relayInteractor: RelayJsonRpcInteractorInterface,
    val scopeProvider: CoroutineScopeProvider,
    val logger: Logger
) {
    val eventFlow: MutableSharedFlow<Any> = MutableSharedFlow()
    val events: SharedFlow<Any> = eventFlow.asSharedFlow()
}
