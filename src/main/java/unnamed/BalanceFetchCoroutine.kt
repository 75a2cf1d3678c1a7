/*
 * Runs the wallet's transaction build on the IO dispatcher after parsing the outpoint strings, so
 * fetch must be called from a coroutine.
 */
package unnamed

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BalanceFetchCoroutine(
    val amount: Long,
    val fee: Long,
    val source: BitcoinWallet,
    val label: String,
    val outputs: List<String>,
    val isRbf: Boolean
) {
    suspend fun fetch(): Any = withContext(Dispatchers.IO) {
        source.buildTransaction(label, amount, fee, isRbf, OutPointParser.parseOutPoints(outputs))
    }
}
