package unnamed;

import com.walletconnect.android.internal.common.model.type.EngineEvent;

import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

/**
 * Tells the app of the auth requests peers send, each with its verify context.
 */
public final class AuthRequestPublisher {
    /** A slow collector holds up the emitter rather than losing requests. */
    public final MutableSharedFlow<EngineEvent> authRequests = SharedFlowKt.MutableSharedFlow(0, 64, BufferOverflow.SUSPEND);
}
