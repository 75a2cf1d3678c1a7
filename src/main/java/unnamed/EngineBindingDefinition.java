/*
 * Each constant is a two-argument function taking a scope and its parameters and returning one
 * bound object. Non-auth bindings pass their source kind and class to UseCaseDefinition.build;
 * auth bindings throw before anything is built. Fields are final and set once in the constructor,
 * so a constant behaves the same on every invoke.
 */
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
 * More definitions of the client's bindings, built the same way as {@link UseCaseDefinition}'s: the sign ones
 * by the sign SDK's own definitions (call and engine modules), the auth engine's ones not at all,
 * since the auth client is not part of this build. The auth engine's signature verifier is the
 * same class as the sign engine's and is built by the same definition.
 */
public final class EngineBindingDefinition extends Lambda implements Function2 {
    /**
     * Call bindings: source CALLS with the interface to build. Their name stays null because
     * invoke reads it only on the auth path.
     */
    public static final EngineBindingDefinition m = new EngineBindingDefinition(UseCaseDefinition.CALLS, RejectSessionUseCaseInterface.class, null);
    public static final EngineBindingDefinition s = new EngineBindingDefinition(UseCaseDefinition.CALLS, SessionUpdateUseCaseInterface.class, null);
    public static final EngineBindingDefinition t = new EngineBindingDefinition(UseCaseDefinition.CALLS, SessionRequestUseCaseInterface.class, null);

    /**
     * Engine bindings, which cover the pending-request look-ups, the deletion use case, the
     * signature verifier and the sign engine itself.
     */
    public static final EngineBindingDefinition Y = new EngineBindingDefinition(UseCaseDefinition.ENGINE, GetPendingSessionRequests.class, null);
    public static final EngineBindingDefinition e0 = new EngineBindingDefinition(UseCaseDefinition.ENGINE, GetPendingAuthenticateRequestUseCaseInterface.class, null);
    public static final EngineBindingDefinition g0 = new EngineBindingDefinition(UseCaseDefinition.ENGINE, DeleteRequestByIdUseCase.class, null);
    public static final EngineBindingDefinition i0 = new EngineBindingDefinition(UseCaseDefinition.ENGINE, GetPendingJsonRpcHistoryEntryByIdUseCase.class, null);
    public static final EngineBindingDefinition k0 = new EngineBindingDefinition(UseCaseDefinition.ENGINE, GetSessionRequestByIdUseCase.class, null);
    public static final EngineBindingDefinition m0 = new EngineBindingDefinition(UseCaseDefinition.ENGINE, GetPendingSessionAuthenticateRequest.class, null);
    public static final EngineBindingDefinition n0 = new EngineBindingDefinition(UseCaseDefinition.ENGINE, GetSessionAuthenticateRequest.class, null);
    public static final EngineBindingDefinition o0 = new EngineBindingDefinition(UseCaseDefinition.ENGINE, CacaoVerifier.class, null);
    public static final EngineBindingDefinition p0 = new EngineBindingDefinition(UseCaseDefinition.ENGINE, SignEngine.class, null);

    /**
     * Auth bindings keep a null type and carry a name instead. Invoking one always throws, so Z,
     * for example, fails with "The auth client is not part of this build: no pending auth request
     * history".
     */
    public static final EngineBindingDefinition Z = new EngineBindingDefinition(UseCaseDefinition.AUTH, null, "pending auth request history");
    public static final EngineBindingDefinition f0 = new EngineBindingDefinition(UseCaseDefinition.AUTH, null, "auth request handler");
    public static final EngineBindingDefinition h0 = new EngineBindingDefinition(UseCaseDefinition.AUTH, null, "auth response handler");
    /**
     * Declared among the auth bindings, but its source is ENGINE, so invoke builds CacaoVerifier
     * exactly as o0 does instead of throwing.
     */
    public static final EngineBindingDefinition j0 = new EngineBindingDefinition(UseCaseDefinition.ENGINE, CacaoVerifier.class, null);
    public static final EngineBindingDefinition l0 = new EngineBindingDefinition(UseCaseDefinition.AUTH, null, "auth engine");

    /**
     * One of UseCaseDefinition's CALLS, ENGINE or AUTH; invoke compares it with AUTH to decide
     * whether anything gets built.
     */
    public final int source;
    public final Class<?> type;
    /** What an auth binding would have built, for the failure message. */
    public final String name;

    EngineBindingDefinition(int source, Class<?> type, String name) {
        // Arity 2 for the Lambda base, matching the two arguments invoke accepts.
        super(2);
        this.source = source;
        this.type = type;
        this.name = name;
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        // Checked first, so an auth binding with its null type never reaches the builder.
        if (source == UseCaseDefinition.AUTH) {
            throw new IllegalStateException("The auth client is not part of this build: no " + name);
        }
        // The third argument is always null here, while scope and parameters pass through
        // unchanged.
        return UseCaseDefinition.build(source, type, null, scope, parameters);
    }
}
