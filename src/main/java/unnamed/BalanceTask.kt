package unnamed

import kotlinx.coroutines.CoroutineScope

/**
 * The wallet's balance as it stands after the last sync, with its first receive and change
 * addresses and its account key.
 */
class BalanceTask(private val source: BitcoinWallet) : suspend (CoroutineScope) -> BalanceInfo {
    override suspend fun invoke(scope: CoroutineScope): BalanceInfo =
        WalletSyncCoroutine(source, null, 1).invokeSuspend(Unit) as BalanceInfo
}
