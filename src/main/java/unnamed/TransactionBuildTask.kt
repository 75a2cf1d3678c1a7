package unnamed

import kotlinx.coroutines.CoroutineScope
import org.pelrador.Address
import org.pelrador.Amount
import org.pelrador.FeeRate
import org.pelrador.OutPoint
import org.pelrador.TxBuilder

/**
 * Builds the unsigned spend of a send preview: [amount] sats to [recipient] at [feeRate] sat/vB,
 * or everything the wallet holds when [sendMax] is set. [requiredInputs] (the inputs of a
 * transaction being fee-bumped) must be spent again so the new transaction replaces the old.
 */
class TransactionBuildTask(
    private val amount: Long,
    private val feeRate: Long,
    private val source: BitcoinWallet,
    private val recipient: String,
    private val requiredInputs: List<OutPoint>,
    private val sendMax: Boolean,
) : suspend (CoroutineScope) -> PreviewResult {
    override suspend fun invoke(scope: CoroutineScope): PreviewResult {
        val wallet = source.requireWallet()
        val script = Address(recipient.trim(), source.network).scriptPubkey()
        var builder = TxBuilder().feeRate(FeeRate.fromSatPerVb(feeRate.toULong()))
        builder = if (sendMax) {
            builder.drainWallet().drainTo(script)
        } else {
            builder.addRecipient(script, Amount.fromSat(amount.toULong()))
        }
        if (requiredInputs.isNotEmpty()) {
            builder = builder.addUtxos(requiredInputs)
        }
        val psbt = builder.finish(wallet)
        val fee = psbt.fee().toLong()
        // The fee was set from the rate, so the rate gives back the size it was set for.
        val vsize = if (feeRate > 0) fee / feeRate else psbt.extractTx().vsize().toLong()
        return PreviewResult(psbt.serialize(), fee, vsize)
    }
}
