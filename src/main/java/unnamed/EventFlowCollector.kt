/*
 * Adapts one FlowCollector to several jobs chosen by kind. Kind 0 maps raw web-socket events into
 * relay model events. Kinds 1 to 5 pass through only responses whose id matches a request. Any
 * other kind hands constraint states to a WorkManager listener. downstream and filter change
 * meaning with kind and are cast on every emit, so a value or field of the wrong type throws
 * ClassCastException. Values are forwarded one at a time by suspending emit calls, in the order
 * received.
 */
package unnamed

import androidx.work.impl.constraints.ConstraintsState
import androidx.work.impl.constraints.OnConstraintsStateChangedListener
import androidx.work.impl.model.WorkSpec
import com.walletconnect.android.internal.common.model.WCResponse
import com.walletconnect.auth.common.json_rpc.AuthRpc.AuthRequest
import com.walletconnect.foundation.network.BaseRelayClient
import com.walletconnect.foundation.network.model.Relay
import com.walletconnect.foundation.network.model.RelayDTO
import kotlinx.coroutines.flow.FlowCollector

class EventFlowCollector(
    val kind: Int,
    val downstream: Any,
    val filter: Any
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        when (this.kind) {
            0 -> {
                val event = value as WebSocketEvent
                val config = this.filter as BaseRelayClient
                // Logging is gated on the relay client's flag and goes to standard output.
                if (config.isLoggingEnabled) println("Event: $event")
                // Each web-socket event becomes the matching relay event. The closing and closed
                // cases copy the shutdown code and reason into a ShutdownReason, and an unknown
                // event type throws UnmatchedBranchError.
                val mapped = when (event) {
                    is ConnectionOpenedEvent -> Relay.Model.Event.OnConnectionOpened(event.webSocket)
                    is MessageReceivedEvent -> {
                        // Text and binary payloads are wrapped in the matching relay message type;
                        // any other payload throws.
                        val inner = when (val message = event.message) {
                            is SocketMessage.Text -> Relay.Model.Message.Text(message.value)
                            is SocketMessage.Bytes -> Relay.Model.Message.Bytes(message.value)
                            else -> throw UnmatchedBranchError(8)
                        }
                        Relay.Model.Event.OnMessageReceived(inner)
                    }
                    is ConnectionClosingEvent -> {
                        val jsonRpcRequest = Relay.Model.ShutdownReason(event.shutdownReason.code, event.shutdownReason.reason)
                        Relay.Model.Event.OnConnectionClosing(jsonRpcRequest)
                    }
                    is ConnectionClosedEvent -> {
                        val jsonRpcResponse = Relay.Model.ShutdownReason(event.shutdownReason.code, event.shutdownReason.reason)
                        Relay.Model.Event.OnConnectionClosed(jsonRpcResponse)
                    }
                    is ConnectionFailedEvent -> Relay.Model.Event.OnConnectionFailed(event.throwable)
                    else -> throw UnmatchedBranchError(8)
                }
                (this.downstream as FlowCollector<Any>).emit(mapped)
            }
            1 -> {
                val evt = value as RelayDTO.Publish.Result
                val config = this.filter as TransformedFlow
                // Kinds 1 to 4 forward only results whose id equals the request id the filter holds.
                // Non-matching results are dropped, not held back.
                if (evt.id == config.delay) {
                    (this.downstream as FlowCollector<Any>).emit(evt)
                }
            }
            2 -> {
                val evt = value as RelayDTO.Subscribe.Result
                val config = this.filter as TransformedFlow
                if (evt.id == config.delay) {
                    (this.downstream as FlowCollector<Any>).emit(evt)
                }
            }
            3 -> {
                val evt = value as RelayDTO.BatchSubscribe.Result
                val config = this.filter as TransformedFlow
                if (evt.id == config.delay) {
                    (this.downstream as FlowCollector<Any>).emit(evt)
                }
            }
            4 -> {
                val evt = value as RelayDTO.Unsubscribe.Result
                val config = this.filter as TransformedFlow
                if (evt.id == config.delay) {
                    (this.downstream as FlowCollector<Any>).emit(evt)
                }
            }
            5 -> {
                val evt = value as WCResponse
                val request = this.filter as AuthRequest
                // Kind 5 matches the response's JSON-RPC id against the auth request's id and
                // drops every other response.
                if (evt.response.id == request.id) {
                    (this.downstream as FlowCollector<Any>).emit(evt)
                }
            }
            else -> {
                // Any kind other than 0 to 5 emits nothing downstream; it calls the listener
                // directly with the work spec held in filter and the new constraints state.
                val evt = value as ConstraintsState
                val service = this.downstream as OnConstraintsStateChangedListener
                val serviceRequest = this.filter as WorkSpec
                service.onConstraintsStateChanged(serviceRequest, evt)
            }
        }
    }
}
