/*
 * Passes a JSON-RPC response's id to handleResponse, either directly or inside a supervisorScope
 * that returns once that call finishes.
 */
package unnamed

import com.walletconnect.android.internal.common.JsonRpcResponse
import kotlinx.coroutines.supervisorScope

private suspend fun ResponseProcessor.fetchResponseId(response: JsonRpcResponse) {
    val id = response.id
    handleResponse(id)
}

private suspend fun ResponseProcessor.superviseResponse(response: JsonRpcResponse) {
    supervisorScope { fetchResponseId(response) }
}
