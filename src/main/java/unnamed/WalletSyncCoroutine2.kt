/*
 * Runs one of three jobs on a host fixed at construction: kind 0 maps every wallet transaction to
 * TransactionData and returns a newest-first page, kind 1 reveals addresses on both keychains up
 * to a target index and persists the wallet, and any other kind polls before calling
 * AWWalletConnectClient.onClientReady. The client constructor always selects the polling job with
 * second set to state, while the wallet constructor lets the caller pick kind and passes first and
 * second through unchanged.
 */
package unnamed

import com.taltalor.app.walletconnect.AWWalletConnectClient
import kotlinx.coroutines.delay
import org.pelrador.CanonicalTx
import org.pelrador.ChainPosition
import org.pelrador.KeychainKind
import org.pelrador.SentAndReceivedValues
import org.pelrador.TxIn
import org.pelrador.Txid
import org.pelrador.Wallet

/**
 * Wallet background work, selected by [kind]:
 * 0 lists transactions (skipping [first], taking [second]),
 * 1 reveals addresses up to [first] external and [second] internal indices and persists the wallet,
 * 2 waits for the client state [second] to be 2 and then notifies the WalletConnect client.
 */
class WalletSyncCoroutine2 private constructor(
    private val kind: Int,
    private val host: Any,
    private val first: Int,
    private val second: Int
) {
    constructor(state: Int, owner: AWWalletConnectClient) : this(2, owner, 0, state)

    constructor(wallet: BitcoinWallet, first: Int, second: Int, kind: Int) : this(kind, wallet, first, second)

    suspend fun run(): Any = when (kind) {
        0 -> {
            val wallet: Wallet = (host as BitcoinWallet).requireWallet()
            // Unconfirmed transactions get a confirmation time of 0 and a height of 0.
            val transactions = wallet.transactions().map { tx: CanonicalTx ->
                val values: SentAndReceivedValues = wallet.sentAndReceived(tx.transaction)
                val chainPosition = tx.chainPosition
                val confirmationTime = if (chainPosition is ChainPosition.Confirmed) {
                    chainPosition.confirmationBlockTime.confirmationTime
                } else {
                    0UL
                }
                val heightPosition = tx.chainPosition
                val height = if (heightPosition is ChainPosition.Confirmed) {
                    heightPosition.confirmationBlockTime.blockId.height.toLong()
                } else {
                    0L
                }
                // Each input becomes the outpoint it spends, written as txid, a colon, then vout,
                // so vout 1 ends in ":1".
                val inputs = tx.transaction.input().map { input: TxIn ->
                    val txid: Txid = input.previousOutput.txid
                    "$txid:${input.previousOutput.vout}"
                }
                TransactionData(
                    tx.transaction.computeTxid().toString(),
                    BitcoinWallet.toSatoshis(values.received),
                    BitcoinWallet.toSatoshis(values.sent),
                    confirmationTime.toLong(),
                    confirmationTime > 0UL,
                    height,
                    inputs
                )
            }
            // Descending by timestamp puts unconfirmed entries (timestamp 0) last; with first = 10
            // and second = 5 it returns entries 11 to 15, a negative first skips nothing, and take
            // throws IllegalArgumentException for a negative second.
            transactions
                .sortedWith(compareByDescending<TransactionData> { it.timestamp })
                .drop(if (first >= 0) first else 0)
                .take(second)
        }
        1 -> {
            val service = host as BitcoinWallet
            val wallet: Wallet = service.requireWallet()
            // Targets never fall below index 24: first = 10 gives 24, first = 50 gives 50.
            val targets = mapOf(
                KeychainKind.EXTERNAL to first.coerceAtLeast(24),
                KeychainKind.INTERNAL to second.coerceAtLeast(24)
            )
            for ((keychain, target) in targets) {
                // Reveal addresses until the target index is reached, at most target + 1 times
                for (attempt in 0..target) {
                    // If earlier reveals already reached the target, one more address is still
                    // revealed before the break.
                    if (wallet.revealNextAddress(keychain).index.toInt() >= target) break
                }
            }
            // Persisting only after both keychains stores all revealed indices at once; its result
            // is the job's return value.
            wallet.persist(service.createPersister())
        }
        else -> {
            // Checks every 100 ms against second, which was set from the state argument at
            // construction.
            while (second != 2) {
                delay(100L)
            }
            AWWalletConnectClient.onClientReady()
            // Unit gives this branch a value for the Any return type.
            Unit
        }
    }
}
