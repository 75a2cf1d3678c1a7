/*
 * Supplies Koin definitions, as two-argument (scope, parameters) lambdas, for the client's
 * use-case bindings. Each constant holds a source, a binding type and an optional tag, and build
 * routes on the source. Sign bindings look up the sign SDK's own definition for the same type,
 * qualifier and root scope in lazily loaded SDK modules, then run it with the caller's scope and
 * parameters. Auth bindings throw IllegalStateException when resolved. The format-message binding
 * is made directly.
 */
package unnamed;

import com.walletconnect.android.internal.common.di.AndroidCommonDITags;
import com.walletconnect.android.push.notifications.DecryptMessageUseCaseInterface;
import com.walletconnect.auth.json_rpc.domain.GetPendingJsonRpcHistoryEntriesUseCaseInterface;
import com.walletconnect.auth.use_case.calls.GetVerifyContextUseCaseInterface;
import com.walletconnect.auth.use_case.calls.RespondAuthRequestUseCaseInterface;
import com.walletconnect.auth.use_case.calls.SendAuthRequestUseCaseInterface;
import com.walletconnect.sign.engine.use_case.calls.ApproveSessionAuthenticateUseCaseInterface;
import com.walletconnect.sign.engine.use_case.calls.ApproveSessionUseCaseInterface;
import com.walletconnect.sign.engine.use_case.calls.DisconnectSessionUseCaseInterface;
import com.walletconnect.sign.engine.use_case.calls.EmitEventUseCaseInterface;
import com.walletconnect.sign.engine.use_case.calls.ExtendSessionUseCaseInterface;
import com.walletconnect.sign.engine.use_case.calls.FormatAuthenticateMessageUseCaseInterface;
import com.walletconnect.sign.engine.use_case.calls.GetListOfVerifyContextsUseCaseInterface;
import com.walletconnect.sign.engine.use_case.calls.GetNamespacesFromReCaps;
import com.walletconnect.sign.engine.use_case.calls.GetPairingForSessionAuthenticateUseCase;
import com.walletconnect.sign.engine.use_case.calls.GetPairingsUseCaseInterface;
import com.walletconnect.sign.engine.use_case.calls.GetSessionProposalsUseCaseInterface;
import com.walletconnect.sign.engine.use_case.calls.GetSessionsUseCaseInterface;
import com.walletconnect.sign.engine.use_case.calls.GetVerifyContextByIdUseCaseInterface;
import com.walletconnect.sign.engine.use_case.calls.PairUseCaseInterface;
import com.walletconnect.sign.engine.use_case.calls.PingUseCaseInterface;
import com.walletconnect.sign.engine.use_case.calls.ProposeSessionUseCaseInterface;
import com.walletconnect.sign.engine.use_case.calls.RejectSessionAuthenticateUseCaseInterface;
import com.walletconnect.sign.engine.use_case.calls.RespondSessionRequestUseCaseInterface;
import com.walletconnect.sign.engine.use_case.calls.SessionAuthenticateUseCaseInterface;
import com.walletconnect.sign.json_rpc.domain.GetPendingRequestsUseCaseByTopicInterface;
import com.walletconnect.sign.json_rpc.domain.GetPendingSessionRequestByTopicUseCaseInterface;

import org.koin.core.definition.BeanDefinitionKt;
import org.koin.core.instance.InstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.qualifier.QualifierKt;
import org.koin.core.registry.ScopeRegistry;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Definitions of the client's use cases, one constant per binding. A sign use case is built by
 * the sign SDK's own definition for the same type and qualifier, looked up in the SDK's module,
 * so it gets the collaborators the SDK gives it. The auth client is not part of this build:
 * its use cases, apart from message formatting, can't be built and fail when resolved.
 */
public final class UseCaseDefinition extends Lambda implements Function2 {
    /** Where the definition comes from. */
    static final int CALLS = 0;
    /**
     * Sends the lookup to the SDK's engine module instead of its calls module.
     */
    static final int ENGINE = 1;
    /**
     * Bindings that throw when resolved, not when this class loads.
     */
    static final int AUTH = 2;
    /**
     * Built directly as a SupervisedFormatMessage, without the SDK.
     */
    static final int FORMAT_MESSAGE = 3;

    /**
     * Sign bindings resolved from the SDK's calls module. Each type, together with its tag when
     * one is set, must match a root-scope definition there, or resolving it throws.
     */
    public static final UseCaseDefinition X = new UseCaseDefinition(CALLS, ProposeSessionUseCaseInterface.class, null);
    public static final UseCaseDefinition s0 = new UseCaseDefinition(CALLS, SessionAuthenticateUseCaseInterface.class, null);
    public static final UseCaseDefinition u0 = new UseCaseDefinition(CALLS, PairUseCaseInterface.class, null);
    public static final UseCaseDefinition w0 = new UseCaseDefinition(CALLS, ApproveSessionUseCaseInterface.class, null);
    public static final UseCaseDefinition y0 = new UseCaseDefinition(CALLS, ApproveSessionAuthenticateUseCaseInterface.class, null);
    public static final UseCaseDefinition A0 = new UseCaseDefinition(CALLS, RejectSessionAuthenticateUseCaseInterface.class, null);
    public static final UseCaseDefinition t = new UseCaseDefinition(CALLS, RespondSessionRequestUseCaseInterface.class, null);
    /**
     * This is the same interface as v0. Only the tag keeps the two bindings' keys apart, so
     * dropping it here would look up the untagged definition instead.
     */
    public static final UseCaseDefinition Y = new UseCaseDefinition(CALLS, DecryptMessageUseCaseInterface.class, AndroidCommonDITags.DECRYPT_SIGN_MESSAGE);
    public static final UseCaseDefinition Z = new UseCaseDefinition(CALLS, PingUseCaseInterface.class, null);
    public static final UseCaseDefinition e0 = new UseCaseDefinition(CALLS, EmitEventUseCaseInterface.class, null);
    public static final UseCaseDefinition f0 = new UseCaseDefinition(CALLS, ExtendSessionUseCaseInterface.class, null);
    public static final UseCaseDefinition g0 = new UseCaseDefinition(CALLS, DisconnectSessionUseCaseInterface.class, null);
    public static final UseCaseDefinition h0 = new UseCaseDefinition(CALLS, GetSessionsUseCaseInterface.class, null);
    public static final UseCaseDefinition i0 = new UseCaseDefinition(CALLS, GetPairingsUseCaseInterface.class, null);
    public static final UseCaseDefinition j0 = new UseCaseDefinition(CALLS, GetPairingForSessionAuthenticateUseCase.class, null);
    public static final UseCaseDefinition k0 = new UseCaseDefinition(CALLS, GetNamespacesFromReCaps.class, null);
    public static final UseCaseDefinition m0 = new UseCaseDefinition(CALLS, GetPendingRequestsUseCaseByTopicInterface.class, null);
    public static final UseCaseDefinition n0 = new UseCaseDefinition(CALLS, GetPendingSessionRequestByTopicUseCaseInterface.class, null);
    public static final UseCaseDefinition o0 = new UseCaseDefinition(CALLS, GetSessionProposalsUseCaseInterface.class, null);
    public static final UseCaseDefinition p0 = new UseCaseDefinition(CALLS, GetVerifyContextByIdUseCaseInterface.class, null);
    public static final UseCaseDefinition q0 = new UseCaseDefinition(CALLS, GetListOfVerifyContextsUseCaseInterface.class, null);
    public static final UseCaseDefinition r0 = new UseCaseDefinition(CALLS, FormatAuthenticateMessageUseCaseInterface.class, null);

    /**
     * Auth bindings. Resolving any of them throws an IllegalStateException that names the type.
     */
    public static final UseCaseDefinition l0 = new UseCaseDefinition(AUTH, SendAuthRequestUseCaseInterface.class, null);
    public static final UseCaseDefinition t0 = new UseCaseDefinition(AUTH, RespondAuthRequestUseCaseInterface.class, null);
    public static final UseCaseDefinition v0 = new UseCaseDefinition(AUTH, DecryptMessageUseCaseInterface.class, AndroidCommonDITags.DECRYPT_AUTH_MESSAGE);
    /**
     * The one auth-side binding that resolves: each resolution returns a new
     * SupervisedFormatMessage.
     */
    public static final UseCaseDefinition x0 = new UseCaseDefinition(FORMAT_MESSAGE, SupervisedFormatMessage.class, null);
    public static final UseCaseDefinition z0 = new UseCaseDefinition(AUTH, GetVerifyContextUseCaseInterface.class, null);
    /**
     * Written fully qualified because the sign package's interface with the same simple name is
     * imported for q0.
     */
    public static final UseCaseDefinition B0 = new UseCaseDefinition(AUTH, com.walletconnect.auth.use_case.calls.GetListOfVerifyContextsUseCaseInterface.class, null);

    /**
     * Loaded on first use under the class lock in calls() and engine(), then shared by every
     * constant.
     */
    private static Module callsModule;
    private static Module engineModule;

    public final int source;
    public final Class<?> type;
    public final AndroidCommonDITags tag;

    /**
     * super(2) gives the Kotlin lambda an arity of two, matching Koin's (scope, parameters)
     * definition shape.
     */
    UseCaseDefinition(int source, Class<?> type, AndroidCommonDITags tag) {
        super(2);
        this.source = source;
        this.type = type;
        this.tag = tag;
    }

    @Override
    public Object invoke(Object scope, Object parameters) {
        // Each resolution goes through build. Nothing is cached here, so whether an instance is
        // reused depends on how the binding is registered.
        return build(source, type, tag, scope, parameters);
    }

    /**
     * Builds the binding of type (under tag, when given) from the given source.
     */
    static Object build(int source, Class<?> type, AndroidCommonDITags tag, Object scope, Object parameters) {
        switch (source) {
            // A new instance for each call.
            case FORMAT_MESSAGE:
                return new SupervisedFormatMessage();
            case AUTH:
                // The exception carries the type's name so a failed resolution shows which binding
                // was asked for.
                throw new IllegalStateException("The auth client is not part of this build: no " + type.getName());
            default:
                // The SDK definition is looked up again on every call and then invoked with the
                // same scope and parameters, so the SDK's body gets its collaborators from the
                // caller's scope.
                return sdkDefinition(source == ENGINE ? engine() : calls(), type, tag).invoke(scope, parameters);
        }
    }

    /**
     * Synchronized so that concurrent first resolutions build the module only once. If
     * SignModules.calls() throws, the field stays null and the next call tries again.
     */
    private static synchronized Module calls() {
        if (callsModule == null) {
            callsModule = SignModules.calls();
        }
        return callsModule;
    }

    /**
     * This follows the same lazy, locked pattern as calls(), but for the engine module.
     */
    private static synchronized Module engine() {
        if (engineModule == null) {
            engineModule = SignModules.engine();
        }
        return engineModule;
    }

    /**
     * The SDK's definition of a root-scope binding, keyed as Koin keys it: type, qualifier and
     * scope.
     */
    private static Function2 sdkDefinition(Module module, Class<?> type, AndroidCommonDITags tag) {
        // With no tag the qualifier stays null, which matches bindings registered without a
        // qualifier.
        Qualifier qualifier = tag == null ? null : QualifierKt.named(tag);
        // The key is built with Koin's own indexKey from the Kotlin class, the qualifier and the
        // root scope qualifier, so it matches the key the module used when the SDK registered the
        // binding.
        String key = BeanDefinitionKt.indexKey(JvmClassMappingKt.getKotlinClass(type), qualifier,
                ScopeRegistry.Companion.getRootScopeQualifier());
        // A definition registered under another qualifier or scope gives null here. The lookup
        // then fails with the key in the message.
        InstanceFactory factory = module.getMappings().get(key);
        if (factory == null) {
            throw new IllegalStateException("No sign SDK definition for " + key);
        }
        // This returns the SDK's raw definition lambda rather than the factory. The caller's call
        // runs the body directly, bypassing the factory's own single or scoped instance handling.
        return factory.getBeanDefinition().getDefinition();
    }
}
