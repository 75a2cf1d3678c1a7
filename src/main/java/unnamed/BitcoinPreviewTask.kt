/*
 * Runs on a background thread to prepare a Bitcoin send preview. It opens an Electrum client,
 * reads a balance and a UTXO summary, and then either builds a preview transaction or, when
 * nothing is spendable, posts an empty-wallet message with account diagnostics. Every result and
 * failure is posted to the activity's main handler. The client is closed in the finally block, so
 * it is shut before any failure is reported.
 */
package unnamed

import android.os.Handler
import com.taltalor.app.ui.BitcoinSendActivity
import kotlinx.coroutines.runBlocking
import timber.log.Timber

class BitcoinPreviewTask(
    val activity: BitcoinSendActivity,
    val includeMempool: Boolean,
    val address: String,
    val amount: Long,
    val fee: Long,
    val isRbf: Boolean,
    val outputs: List<String>
) : Runnable {
    override fun run() {
        val handler = activity.mainHandler
        try {
            val client = activity.openElectrumClient(includeMempool)
            try {
                // runBlocking blocks this worker thread until the balance fetch finishes; the
                // result must be a Number, or the cast throws and the failure path runs.
                val balanceSats = runBlocking {
                    (BalanceFetcher(client, null, 0).invoke(this) as Number).toLong()
                }
                val utxoSummary = client.fetchBalance()
                val availableSats = utxoSummary.describe()
                // Only a summary with no positive total and zero unspent outputs counts as empty;
                // a zero total that still has unspent entries goes on to build the transaction.
                if (utxoSummary.totalSats <= 0L && utxoSummary.unspentCount == 0) {
                    val wallet = activity.wallet!!
                    val accountKey = wallet.address
                    val accountEntry = AccountKeyLookup.findAccountEntry(activity, accountKey)
                    // The second element of the lookup result is shown when present; a missing or
                    // one-element entry yields an empty string.
                    val walletEntryName = if (accountEntry != null && accountEntry.size >= 2) accountEntry[1] else ""
                    val diagnostic = buildString {
                        append("; expected=${activity.ownerAddress}")
                        append("; expectedKey=$walletEntryName")
                    }
                    handler.post(
                        TaskRunnable(activity, availableSats, diagnostic, 6)
                    )
                } else {
                    val previewTx = client.buildTransaction(address, amount, fee, isRbf, OutPointParser.parseOutPoints(outputs))
                    handler.post(
                        BitcoinSendUpdater(activity, balanceSats, amount, previewTx, isRbf)
                    )
                }
            } finally {
                client.closeConnections()
            }
        } catch (error: Exception) {
            reportFailure(handler, error)
        }
    }

    private fun reportFailure(handler: Handler, error: Exception) {
        Timber.e(error, "BTC preview failed", *arrayOfNulls<Any>(0))
        val message = BitcoinSendActivity.describeException(error)
        val diagnostic = buildString {
            append("expected=${activity.ownerAddress}")
            append("; accountKey=${activity.accountKey}")
            append("; walletEvm=${activity.wallet?.address}")
        }
        // The exception text comes first, then the owner, account key and wallet address, joined
        // by "; ".
        val fullMessage = "$message; $diagnostic"
        handler.post(
            BitcoinSendFailureHandler(activity, error, fullMessage, 0)
        )
    }
}
