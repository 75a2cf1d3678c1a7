package unnamed;

import kotlin.jvm.functions.Function1;
import com.walletconnect.android.internal.common.model.type.RelayJsonRpcInteractorInterface;
import com.walletconnect.foundation.util.Logger;
import com.walletconnect.sign.engine.use_case.calls.DisconnectSessionUseCaseInterface;

import kotlinx.coroutines.SupervisorKt;

public final class i71 implements DisconnectSessionUseCaseInterface {
    public final RelayJsonRpcInteractorInterface relayer;
    public final CoroutineScope3 scope;
    public final Logger logger;

    public i71(RelayJsonRpcInteractorInterface relayer, CoroutineScope3 scope, Logger logger) {
        this.relayer = relayer;
        this.scope = scope;
        this.logger = logger;
    }

    @Override // com.walletconnect.sign.engine.use_case.calls.DisconnectSessionUseCaseInterface
    public final Object disconnect(String str, ResultSupplier resultSupplier, Function1 callback2, yq0 continuation) {
        Object supervisorScope = SupervisorKt.supervisorScope(new DisconnectSessionCoroutine(this, str, callback2, resultSupplier, null), continuation);
        // The suspension marker is passed back unchanged so the caller suspends. Otherwise the
        // result is always p86.a.
        return supervisorScope == es0.COROUTINE_SUSPENDED ? supervisorScope : p86.a;
    }
}
