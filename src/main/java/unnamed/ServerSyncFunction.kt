package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import org.pelrador.ElectrumClient
import org.pelrador.EsploraClient

/**
 * Syncs the wallet through one server and returns the total balance in satoshis: kind 3 through
 * the Esplora URL, any other kind through the Electrum URL. The client stays on the wallet for
 * later calls; an older client of the same kind is closed first.
 */
class ServerSyncFunction(
    private val source: BitcoinWallet,
    private val endpoint: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val kind: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? {
        if (source.wallet == null) {
            source.wallet = BitcoinWallet.loadOrCreateWallet(source)
        }
        if (kind == 3) {
            source.esploraClient?.close()
            source.esploraClient = EsploraClient(endpoint)
            return WalletSyncCoroutine(source, null, 3).invokeSuspend(Unit)
        }
        source.electrumClient?.close()
        source.electrumClient = ElectrumClient(endpoint)
        return WalletSyncCoroutine(source, null, 4).invokeSuspend(Unit)
    }
}
