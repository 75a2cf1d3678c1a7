/*
 * Formats the message for the given payload and issuer by running a CoroutineBlock in a supervisor
 * scope, suspending through the caller's continuation.
 */
package unnamed;

import com.walletconnect.auth.common.model.PayloadParams;
import com.walletconnect.auth.use_case.calls.FormatMessageUseCaseInterface;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.SupervisorKt;

public final class SupervisedFormatMessage implements FormatMessageUseCaseInterface {
    @Override
    public final Object formatMessage(PayloadParams payloadParams, String iss, Continuation continuation) {
        return SupervisorKt.supervisorScope(
            new CoroutineBlock(iss, payloadParams, null, 3),
            continuation);
    }
}
