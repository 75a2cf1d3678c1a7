package unnamed;

import com.walletconnect.android.internal.common.signing.cacao.CacaoVerifier;
import com.walletconnect.sign.engine.domain.SignEngine;
import com.walletconnect.sign.engine.use_case.calls.GetPendingAuthenticateRequestUseCaseInterface;
import com.walletconnect.sign.engine.use_case.calls.RejectSessionUseCaseInterface;
import com.walletconnect.sign.engine.use_case.calls.SessionRequestUseCaseInterface;
import com.walletconnect.sign.engine.use_case.calls.SessionUpdateUseCaseInterface;
import com.walletconnect.sign.json_rpc.domain.DeleteRequestByIdUseCase;
import com.walletconnect.sign.json_rpc.domain.GetPendingJsonRpcHistoryEntryByIdUseCase;
import com.walletconnect.sign.json_rpc.domain.GetPendingSessionAuthenticateRequest;
import com.walletconnect.sign.json_rpc.domain.GetPendingSessionRequests;
import com.walletconnect.sign.json_rpc.domain.GetSessionAuthenticateRequest;
import com.walletconnect.sign.json_rpc.domain.GetSessionRequestByIdUseCase;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * More definitions of the client's bindings, built the same way as {@link i2}'s: the sign ones
 * by the sign SDK's own definitions (call and engine modules), the auth engine's ones not at all,
 * since the auth client is not part of this build. The auth engine's signature verifier is the
 * same class as the sign engine's and is built by the same definition.
 */
public final class gd0 extends Lambda implements Function2 {
    public static final gd0 m = new gd0(i2.CALLS, RejectSessionUseCaseInterface.class, null);
    public static final gd0 s = new gd0(i2.CALLS, SessionUpdateUseCaseInterface.class, null);
    public static final gd0 t = new gd0(i2.CALLS, SessionRequestUseCaseInterface.class, null);

    public static final gd0 Y = new gd0(i2.ENGINE, GetPendingSessionRequests.class, null);
    public static final gd0 e0 = new gd0(i2.ENGINE, GetPendingAuthenticateRequestUseCaseInterface.class, null);
    public static final gd0 g0 = new gd0(i2.ENGINE, DeleteRequestByIdUseCase.class, null);
    public static final gd0 i0 = new gd0(i2.ENGINE, GetPendingJsonRpcHistoryEntryByIdUseCase.class, null);
    public static final gd0 k0 = new gd0(i2.ENGINE, GetSessionRequestByIdUseCase.class, null);
    public static final gd0 m0 = new gd0(i2.ENGINE, GetPendingSessionAuthenticateRequest.class, null);
    public static final gd0 n0 = new gd0(i2.ENGINE, GetSessionAuthenticateRequest.class, null);
    public static final gd0 o0 = new gd0(i2.ENGINE, CacaoVerifier.class, null);
    public static final gd0 p0 = new gd0(i2.ENGINE, SignEngine.class, null);

    public static final gd0 Z = new gd0(i2.AUTH, null, "pending auth request history");
    public static final gd0 f0 = new gd0(i2.AUTH, null, "auth request handler");
    public static final gd0 h0 = new gd0(i2.AUTH, null, "auth response handler");
    public static final gd0 j0 = new gd0(i2.ENGINE, CacaoVerifier.class, null);
    public static final gd0 l0 = new gd0(i2.AUTH, null, "auth engine");

    public final int source;
    public final Class<?> type;
    /** What an auth binding would have built, for the failure message. */
    public final String name;

    gd0(int source, Class<?> type, String name) {
        super(2);
        this.source = source;
        this.type = type;
        this.name = name;
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        if (source == i2.AUTH) {
            throw new IllegalStateException("The auth client is not part of this build: no " + name);
        }
        return i2.build(source, type, null, scope, parameters);
    }
}
