package unnamed

import com.walletconnect.android.internal.common.model.WCResponse
import com.walletconnect.auth.common.json_rpc.AuthRpc.AuthRequest
import kotlinx.coroutines.flow.FlowCollector

/**
 * One collector serves several flows. `kind` decides how `value`, `downstream` and `filter` are
 * cast, so each instance must be built with the types its kind expects, or emit throws
 * ClassCastException.
 */
class EventFlowCollector(
    val kind: Int,
    val downstream: Any,
    val filter: Any
) : FlowCollector<Any> {
    override suspend fun emit(value: Any) {
        when (this.kind) {
            0 -> {
                val event = value as WebSocketEvent
                val config = this.filter as ux
                if (config.m.isLoggingEnabled()) println("Event: $event")
                // Event subtypes not listed here throw instead of being skipped, so a new subtype
                // needs its own branch.
                val mapped = when (event) {
                    is pm6 -> vm4(event.a)
                    is qm6 -> {
                        val inner = when (val message = event.a) {
                            is dd3 -> an4(message.g)
                            is cd3 -> zm4(15)
                            else -> throw qm0(8)
                        }
                        wm4(inner)
                    }
                    is nm6 -> {
                        val jsonRpcRequest = bn4(event.a.a, event.a.b)
                        tm4(jsonRpcRequest)
                    }
                    is mm6 -> {
                        val jsonRpcResponse = bn4(event.a.a, event.a.b)
                        sm4(jsonRpcResponse)
                    }
                    is om6 -> um4(event.a)
                    else -> throw qm0(8)
                }
                (this.downstream as FlowCollector<Any>).emit(mapped)
            }
            1 -> {
                val evt = value as cn4
                val config = this.filter as yx
                // Kinds 1 to 4 forward only events whose a() equals the filter's m. Non-matching
                // events are dropped, not held back.
                if (evt.a() == config.m) {
                    (this.downstream as FlowCollector<Any>).emit(evt)
                }
            }
            2 -> {
                val evt = value as en4
                val config = this.filter as yx
                if (evt.a() == config.m) {
                    (this.downstream as FlowCollector<Any>).emit(evt)
                }
            }
            3 -> {
                val evt = value as fn4
                val config = this.filter as yx
                if (evt.a() == config.m) {
                    (this.downstream as FlowCollector<Any>).emit(evt)
                }
            }
            4 -> {
                val evt = value as gn4
                val config = this.filter as yx
                if (evt.a() == config.m) {
                    (this.downstream as FlowCollector<Any>).emit(evt)
                }
            }
            5 -> {
                val evt = value as WCResponse
                val request = this.filter as AuthRequest
                // Only the response whose id matches this request id goes downstream. Replies to
                // other requests are ignored.
                if (evt.response.id == request.id) {
                    (this.downstream as FlowCollector<Any>).emit(evt)
                }
            }
            else -> {
                // Any kind outside 0..5 passes the value to the service instead of emitting it
                // downstream.
                val evt = value as tp0
                val service = this.downstream as ew3
                val serviceRequest = this.filter as iq6
                service.d(serviceRequest, evt)
            }
        }
    }
}
