/*
 * WalletConnect disconnect use case that holds a relayer, session storage and a logger. Each call
 * runs the actual work in a DisconnectSessionCoroutine inside supervisorScope. The coroutine
 * receives this instance, which gives it the three fields, together with the session string and
 * both callbacks.
 */
package unnamed;

import kotlin.Unit;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import com.walletconnect.android.internal.common.model.type.RelayJsonRpcInteractorInterface;
import com.walletconnect.foundation.util.Logger;
import com.walletconnect.sign.engine.use_case.calls.DisconnectSessionUseCaseInterface;
import com.walletconnect.sign.storage.sequence.SessionStorageRepository;

import kotlinx.coroutines.SupervisorKt;

public final class i71 implements DisconnectSessionUseCaseInterface {
    public final RelayJsonRpcInteractorInterface relayer;
    public final SessionStorageRepository sessionStorage;
    public final Logger logger;

    public i71(RelayJsonRpcInteractorInterface relayer, SessionStorageRepository sessionStorage, Logger logger) {
        this.relayer = relayer;
        this.sessionStorage = sessionStorage;
        this.logger = logger;
    }

    @Override // com.walletconnect.sign.engine.use_case.calls.DisconnectSessionUseCaseInterface
    public final Object disconnect(String str, Function0 resultSupplier, Function1 callback2, Continuation continuation) {
        // The callbacks reach the coroutine in swapped order, with callback2 before
        // resultSupplier. supervisorScope keeps a failing child from cancelling its siblings.
        Object supervisorScope = SupervisorKt.supervisorScope(new DisconnectSessionCoroutine(this, str, callback2, resultSupplier, null), continuation);
        // The suspension marker is passed back unchanged so the caller suspends. Otherwise the
        // result is always Unit.INSTANCE.
        return supervisorScope == IntrinsicsKt.getCOROUTINE_SUSPENDED() ? supervisorScope : Unit.INSTANCE;
    }
}
