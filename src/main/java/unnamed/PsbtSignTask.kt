package unnamed

import kotlinx.coroutines.CoroutineScope
import org.pelrador.Psbt

/**
 * Signs the inputs of a base64 PSBT that this wallet holds keys for. When every input is then
 * final, the result also carries the finished transaction (hex) and its id; otherwise those are
 * empty and only the partly signed PSBT comes back.
 */
class PsbtSignTask(private val source: BitcoinWallet, private val psbtBase64: String) : suspend (CoroutineScope) -> PsbtSignResult {
    override suspend fun invoke(scope: CoroutineScope): PsbtSignResult {
        val psbt = Psbt(psbtBase64.trim())
        val finalized = source.requireWallet().sign(psbt)
        if (!finalized) {
            return PsbtSignResult(psbt.serialize(), "", "")
        }
        val tx = psbt.extractTx()
        val hex = tx.serialize().joinToString("") { "%02x".format(it) }
        return PsbtSignResult(psbt.serialize(), hex, tx.computeTxid().toString())
    }
}
