/*
 * One Lambda class serves as ten two-argument Koin definition factories. Each static constant
 * carries an id, and invoke switches on that id to pick a use case constructor. It fills each
 * constructor argument by resolving it from the Scope passed as the receiver, using the three
 * helpers at the end. Nothing is cached, so every invoke builds a new use case, and a binding the
 * scope lacks makes Koin's Scope.get throw during that call.
 */
package unnamed;

import com.walletconnect.android.internal.common.crypto.kmr.KeyManagementRepository;
import com.walletconnect.android.internal.common.di.AndroidCommonDITags;
import com.walletconnect.android.internal.common.json_rpc.domain.link_mode.LinkModeJsonRpcInteractorInterface;
import com.walletconnect.android.internal.common.model.AppMetaData;
import com.walletconnect.android.internal.common.model.type.RelayJsonRpcInteractorInterface;
import com.walletconnect.android.internal.common.storage.metadata.MetadataStorageRepositoryInterface;
import com.walletconnect.android.internal.common.storage.verify.VerifyContextStorageRepository;
import com.walletconnect.android.pairing.client.PairingInterface;
import com.walletconnect.android.pulse.domain.InsertEventUseCase;
import com.walletconnect.android.pulse.domain.InsertTelemetryEventUseCase;
import com.walletconnect.foundation.util.Logger;
import com.walletconnect.sign.engine.use_case.calls.ApproveSessionUseCase;
import com.walletconnect.sign.engine.use_case.calls.DisconnectSessionUseCase;
import com.walletconnect.sign.engine.use_case.calls.ExtendSessionUseCase;
import com.walletconnect.sign.engine.use_case.calls.GetSessionsUseCase;
import com.walletconnect.sign.engine.use_case.calls.PairUseCase;
import com.walletconnect.sign.engine.use_case.calls.PingUseCase;
import com.walletconnect.sign.engine.use_case.calls.ProposeSessionUseCase;
import com.walletconnect.sign.engine.use_case.calls.RejectSessionUseCase;
import com.walletconnect.sign.engine.use_case.calls.RespondSessionRequestUseCase;
import com.walletconnect.sign.engine.use_case.calls.SessionUpdateUseCase;
import com.walletconnect.sign.json_rpc.domain.GetPendingJsonRpcHistoryEntryByIdUseCase;
import com.walletconnect.sign.storage.proposal.ProposalStorageRepository;
import com.walletconnect.sign.storage.sequence.SessionStorageRepository;

import org.koin.core.qualifier.QualifierKt;
import org.koin.core.scope.Scope;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * The definitions of the session call use cases. Each constant builds its use case from the
 * scope it is resolved in: the logger and the client id are bound under qualifiers, every other
 * collaborator by its type alone.
 */
public final class CallsModuleFactories extends Lambda implements Function2 {
    /**
     * Each constant is a shared instance whose only state is its id. The same object can be
     * registered as a definition once and invoked again on every resolution.
     */
    public static final CallsModuleFactories getSessions = new CallsModuleFactories(0);
    public static final CallsModuleFactories proposeSession = new CallsModuleFactories(1);
    public static final CallsModuleFactories pair = new CallsModuleFactories(2);
    public static final CallsModuleFactories rejectSession = new CallsModuleFactories(3);
    public static final CallsModuleFactories approveSession = new CallsModuleFactories(4);
    public static final CallsModuleFactories updateSession = new CallsModuleFactories(5);
    public static final CallsModuleFactories extendSession = new CallsModuleFactories(6);
    public static final CallsModuleFactories respondRequest = new CallsModuleFactories(7);
    public static final CallsModuleFactories ping = new CallsModuleFactories(8);
    public static final CallsModuleFactories disconnect = new CallsModuleFactories(9);

    /**
     * Which use case invoke builds.
     */
    public final int id;

    /**
     * super(2) declares the arity to Kotlin's Lambda base class. It matches Function2's two
     * arguments: the scope receiver and the unused definition parameters.
     */
    public CallsModuleFactories(int id) {
        super(2);
        this.id = id;
    }

    /**
     * The second argument, the definition parameters, is not read: every collaborator comes from
     * the scope.
     */
    @Override
    public Object invoke(Object receiver, Object parameters) {
        // The receiver must be a Koin Scope; any other object fails this cast with a
        // ClassCastException before anything is resolved.
        Scope scope = (Scope) receiver;
        switch (id) {
            case 0:
                return new GetSessionsUseCase(get(scope, MetadataStorageRepositoryInterface.class),
                        get(scope, SessionStorageRepository.class), get(scope, AppMetaData.class));
            case 1:
                return new ProposeSessionUseCase(get(scope, RelayJsonRpcInteractorInterface.class),
                        get(scope, KeyManagementRepository.class), get(scope, ProposalStorageRepository.class),
                        get(scope, AppMetaData.class), logger(scope));
            case 2:
                return new PairUseCase(get(scope, PairingInterface.class));
            case 3:
                return new RejectSessionUseCase(get(scope, VerifyContextStorageRepository.class),
                        get(scope, RelayJsonRpcInteractorInterface.class), get(scope, ProposalStorageRepository.class),
                        logger(scope));
            case 4:
                // Approving needs the widest set of collaborators, nine in all. These include the
                // telemetry insert use case and the metadata and verify stores, with the logger
                // last.
                return new ApproveSessionUseCase(get(scope, RelayJsonRpcInteractorInterface.class),
                        get(scope, KeyManagementRepository.class), get(scope, SessionStorageRepository.class),
                        get(scope, ProposalStorageRepository.class), get(scope, MetadataStorageRepositoryInterface.class),
                        get(scope, VerifyContextStorageRepository.class), get(scope, AppMetaData.class),
                        get(scope, InsertTelemetryEventUseCase.class), logger(scope));
            // Update, extend, ping and disconnect take the same three arguments in the same order:
            // the relay interactor, session storage, then the qualified logger.
            case 5:
                return new SessionUpdateUseCase(get(scope, RelayJsonRpcInteractorInterface.class),
                        get(scope, SessionStorageRepository.class), logger(scope));
            case 6:
                return new ExtendSessionUseCase(get(scope, RelayJsonRpcInteractorInterface.class),
                        get(scope, SessionStorageRepository.class), logger(scope));
            case 7:
                // Only this case reads the client id. It also draws the link-mode interactor and
                // the pending history lookup. The logger is the fifth argument here, not the last,
                // following this constructor's parameter order.
                return new RespondSessionRequestUseCase(get(scope, RelayJsonRpcInteractorInterface.class),
                        get(scope, SessionStorageRepository.class), get(scope, GetPendingJsonRpcHistoryEntryByIdUseCase.class),
                        get(scope, LinkModeJsonRpcInteractorInterface.class), logger(scope),
                        get(scope, VerifyContextStorageRepository.class), get(scope, MetadataStorageRepositoryInterface.class),
                        get(scope, InsertEventUseCase.class), clientId(scope));
            case 8:
                return new PingUseCase(get(scope, RelayJsonRpcInteractorInterface.class),
                        get(scope, SessionStorageRepository.class), logger(scope));
            // Because this is the default branch and not case 9, any id outside 0 to 8 builds a
            // DisconnectSessionUseCase instead of failing. For example, new
            // CallsModuleFactories(42) behaves exactly like disconnect.
            default:
                return new DisconnectSessionUseCase(get(scope, RelayJsonRpcInteractorInterface.class),
                        get(scope, SessionStorageRepository.class), logger(scope));
        }
    }

    /**
     * Resolves the single binding of the given type.
     */
    static <T> T get(Scope scope, Class<T> type) {
        // getKotlinClass turns the Java Class into the KClass that Koin looks bindings up by. The
        // first null selects the unqualified binding, and the second passes no parameters to that
        // binding's own factory.
        return scope.get(JvmClassMappingKt.getKotlinClass(type), null, null);
    }

    /**
     * The SDK's logger is bound under the LOGGER qualifier, apart from any app logger.
     */
    static Logger logger(Scope scope) {
        // Without the named qualifier this call would resolve the unqualified Logger binding,
        // which may be a different logger or may not exist.
        return scope.get(JvmClassMappingKt.getKotlinClass(Logger.class), QualifierKt.named(AndroidCommonDITags.LOGGER), null);
    }

    /**
     * The relay client id, a String bound under the CLIENT_ID qualifier.
     */
    static String clientId(Scope scope) {
        // String is too common a type to look up alone. The qualifier is what separates the client
        // id from any other String bound in the scope.
        return scope.get(JvmClassMappingKt.getKotlinClass(String.class), QualifierKt.named(AndroidCommonDITags.CLIENT_ID), null);
    }
}
