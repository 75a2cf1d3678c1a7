package unnamed;

import com.walletconnect.auth.common.model.PayloadParams;
import com.walletconnect.auth.use_case.calls.FormatMessageUseCaseInterface;

import kotlinx.coroutines.SupervisorKt;

public final class SupervisedFormatMessage implements FormatMessageUseCaseInterface {
    @Override
    public final Object formatMessage(PayloadParams payloadParams, String iss, SuspendContinuation continuation) {
        return SupervisorKt.supervisorScope(
            new CoroutineBlock(iss, payloadParams, null, 3),
            continuation);
    }
}
