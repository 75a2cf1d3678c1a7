package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The wallet's total balance in satoshis as of its last sync, boxed as a Long.
 */
class BalanceFetcher(
    private val source: BitcoinWallet,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (CoroutineScope) -> Any? {
    override suspend fun invoke(scope: CoroutineScope): Any? =
        WalletSyncCoroutine(source, null, 0).invokeSuspend(Unit)
}
