/*
 * Holds the collaborators a client needs, plus a shared event stream that other code emits into
 * and collectors subscribe to. The companion checks that every chain id in a list is a CAIP-2 id
 * in the eip155 namespace.
 */
package unnamed

import com.walletconnect.android.internal.common.crypto.kmr.KeyManagementRepository
import com.walletconnect.android.internal.common.model.type.RelayJsonRpcInteractorInterface
import com.walletconnect.android.internal.common.signing.cacao.CacaoVerifier
import com.walletconnect.android.internal.common.storage.metadata.MetadataStorageRepositoryInterface
import com.walletconnect.android.internal.utils.CoreValidator
import com.walletconnect.android.pairing.client.PairingInterface
import com.walletconnect.android.pairing.handler.PairingControllerInterface
import com.walletconnect.android.pulse.domain.InsertEventUseCase
import com.walletconnect.foundation.util.Logger
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

class ClientDependencies(
    val pairingController: PairingControllerInterface,
    val pairingInterface: PairingInterface,
    val cacaoVerifier: CacaoVerifier,
    val scopeProvider: CoroutineScopeProvider,
    val keyManagement: KeyManagementRepository,
    val relayInteractor: RelayJsonRpcInteractorInterface,
    val metadataStorage: MetadataStorageRepositoryInterface,
    val helper: wq,
    val logger: Logger,
    val insertEventUseCase: InsertEventUseCase,
    val clientId: String,
    val serializer: ClientSerializer,
    val config: ClientDependencyConfig
) {
    /**
     * This MutableSharedFlow has no replay or buffer, so emit suspends until every current
     * subscriber takes the value, and a value emitted while there are no subscribers is lost.
     */
    val eventFlow: MutableSharedFlow<Any> = MutableSharedFlow()
    /**
     * Read-only view handed to subscribers so they cannot emit.
     */
    val events: SharedFlow<Any> = eventFlow.asSharedFlow()

    companion object {

        // Accepts only CAIP-2 compliant chain ids whose namespace is "eip155".
        fun areChainIdsValid(dependencies: ClientDependencies, list: List<String>): Boolean {
            // A null or empty list passes as valid.
            if (!list.isNullOrEmpty()) {
                val arr = list
                for (i in arr.indices) {
                    val item = arr[i]
                    if (CoreValidator.isChainIdCAIP2Compliant(item)) {
                        val parts = item.split(":")
                        // For "eip155:1" the split gives two parts and the namespace "eip155", so
                        // the loop continues; for "cosmos:hub" the namespace differs and the check
                        // returns false.
                        val ns = if (parts.isNotEmpty() && parts.size == 2) parts[0] else item
                        if (ns == "eip155") continue
                    }
                    return false
                }
            }
            return true
        }
    }
}
