package unnamed;

import androidx.work.impl.constraints.ConstraintsState;
import androidx.work.impl.constraints.OnConstraintsStateChangedListener;
import androidx.work.impl.model.WorkSpec;

import com.walletconnect.android.internal.common.model.WCResponse;
import com.walletconnect.android.internal.common.model.type.JsonRpcClientSync;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Hands each value of a flow to a handler, about one request. Kind 5 takes peer responses and
 * passes on only the answer to the request (a JSON-RPC request); kind 6 takes the constraints
 * states of a work spec (the request) and tells the listener of each.
 */
public final class DispatchingCollector implements FlowCollector<Object> {
    public final int kind;
    public final Object handler;
    public final Object request;

    public DispatchingCollector(int kind, Object handler, Object request) {
        this.kind = kind;
        this.handler = handler;
        this.request = request;
    }

    @Override
    public Object emit(Object value, Continuation<? super Unit> continuation) {
        switch (kind) {
            case 5: {
                WCResponse response = (WCResponse) value;
                if (response.getResponse().getId() == ((JsonRpcClientSync<?>) request).getId()) {
                    ((Function1) handler).invoke(response);
                }
                return Unit.INSTANCE;
            }
            case 6:
                ((OnConstraintsStateChangedListener) handler).onConstraintsStateChanged((WorkSpec) request, (ConstraintsState) value);
                return Unit.INSTANCE;
            default:
                throw new IllegalStateException("No collector of kind " + kind);
        }
    }
}
