package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * Reveals receive addresses up to searchGap and change addresses up to maxGap (each at least 24)
 * and persists the wallet.
 */
class AddressScanTask(
    private val source: BitcoinWallet,
    private val searchGap: Int,
    private val maxGap: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        WalletSyncCoroutine2(source, searchGap, maxGap, 1).run()
    }
}
