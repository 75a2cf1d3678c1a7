package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * Prepares the wallet: loads it from its file, or creates it, the first time; later calls keep
 * the wallet already open.
 */
class SyncTask(private val source: BitcoinWallet) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (source.wallet == null) {
            source.wallet = BitcoinWallet.loadOrCreateWallet(source)
        }
    }
}
