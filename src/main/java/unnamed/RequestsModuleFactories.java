/*
 * Builds the six use cases that handle session messages from the peer (proposal, settle, request,
 * delete, event and update), with one shared instance per use case picked by an integer id. invoke
 * treats its first argument as the Koin Scope and never reads the second. It switches on id and
 * fetches each constructor argument through the CallsModuleFactories helpers, passing them the
 * scope. Every dependency named here must therefore be resolvable from that scope when the
 * definition runs.
 */
package unnamed;

import com.walletconnect.android.internal.common.crypto.kmr.KeyManagementRepository;
import com.walletconnect.android.internal.common.model.AppMetaData;
import com.walletconnect.android.internal.common.model.type.RelayJsonRpcInteractorInterface;
import com.walletconnect.android.internal.common.storage.metadata.MetadataStorageRepositoryInterface;
import com.walletconnect.android.pairing.handler.PairingControllerInterface;
import com.walletconnect.android.pulse.domain.InsertEventUseCase;
import com.walletconnect.android.pulse.domain.InsertTelemetryEventUseCase;
import com.walletconnect.android.verify.domain.ResolveAttestationIdUseCase;
import com.walletconnect.sign.engine.use_case.requests.OnSessionDeleteUseCase;
import com.walletconnect.sign.engine.use_case.requests.OnSessionEventUseCase;
import com.walletconnect.sign.engine.use_case.requests.OnSessionProposalUseCase;
import com.walletconnect.sign.engine.use_case.requests.OnSessionRequestUseCase;
import com.walletconnect.sign.engine.use_case.requests.OnSessionSettleUseCase;
import com.walletconnect.sign.engine.use_case.requests.OnSessionUpdateUseCase;
import com.walletconnect.sign.storage.proposal.ProposalStorageRepository;
import com.walletconnect.sign.storage.sequence.SessionStorageRepository;

import org.koin.core.scope.Scope;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * The definitions of the use cases that handle requests arriving from the peer, resolved the
 * same way as the call use cases.
 */
public final class RequestsModuleFactories extends Lambda implements Function2 {
    /**
     * The six shared instances differ only in id, so each constant's id must stay in step with its
     * case in invoke.
     */
    public static final RequestsModuleFactories onSessionPropose = new RequestsModuleFactories(0);
    public static final RequestsModuleFactories onSessionSettle = new RequestsModuleFactories(1);
    public static final RequestsModuleFactories onSessionRequest = new RequestsModuleFactories(2);
    public static final RequestsModuleFactories onSessionDelete = new RequestsModuleFactories(3);
    public static final RequestsModuleFactories onSessionEvent = new RequestsModuleFactories(4);
    public static final RequestsModuleFactories onSessionUpdate = new RequestsModuleFactories(5);

    /**
     * Which use case invoke builds.
     */
    public final int id;

    /**
     * id is not checked here; any value outside 0 to 4 falls to the default branch of invoke.
     */
    public RequestsModuleFactories(int id) {
        // The arity of 2 tells the Kotlin runtime that this lambda takes two arguments, matching
        // Function2.
        super(2);
        this.id = id;
    }

    @Override
    public Object invoke(Object receiver, Object parameters) {
        // The cast is unchecked, so a receiver that is not a Scope throws ClassCastException;
        // parameters is ignored.
        Scope scope = (Scope) receiver;
        switch (id) {
            case 0:
                // Arguments are passed by position, so their order must match the use case's
                // constructor exactly.
                return new OnSessionProposalUseCase(CallsModuleFactories.get(scope, RelayJsonRpcInteractorInterface.class),
                        CallsModuleFactories.get(scope, ProposalStorageRepository.class),
                        CallsModuleFactories.get(scope, ResolveAttestationIdUseCase.class),
                        CallsModuleFactories.get(scope, PairingControllerInterface.class),
                        CallsModuleFactories.get(scope, InsertTelemetryEventUseCase.class), CallsModuleFactories.logger(scope));
            case 1:
                // Settling needs the widest set of dependencies: key management and proposal
                // storage beside session storage, plus the AppMetaData bound in the scope.
                return new OnSessionSettleUseCase(CallsModuleFactories.get(scope, KeyManagementRepository.class),
                        CallsModuleFactories.get(scope, RelayJsonRpcInteractorInterface.class),
                        CallsModuleFactories.get(scope, ProposalStorageRepository.class),
                        CallsModuleFactories.get(scope, SessionStorageRepository.class),
                        CallsModuleFactories.get(scope, PairingControllerInterface.class),
                        CallsModuleFactories.get(scope, AppMetaData.class),
                        CallsModuleFactories.get(scope, MetadataStorageRepositoryInterface.class), CallsModuleFactories.logger(scope));
            case 2:
                // This is the only use case that also receives the client id, read from the scope
                // next to the logger.
                return new OnSessionRequestUseCase(CallsModuleFactories.get(scope, RelayJsonRpcInteractorInterface.class),
                        CallsModuleFactories.get(scope, SessionStorageRepository.class),
                        CallsModuleFactories.get(scope, MetadataStorageRepositoryInterface.class),
                        CallsModuleFactories.get(scope, ResolveAttestationIdUseCase.class),
                        CallsModuleFactories.get(scope, InsertEventUseCase.class), CallsModuleFactories.clientId(scope),
                        CallsModuleFactories.logger(scope));
            case 3:
                return new OnSessionDeleteUseCase(CallsModuleFactories.get(scope, RelayJsonRpcInteractorInterface.class),
                        CallsModuleFactories.get(scope, SessionStorageRepository.class),
                        CallsModuleFactories.get(scope, KeyManagementRepository.class), CallsModuleFactories.logger(scope));
            case 4:
                return new OnSessionEventUseCase(CallsModuleFactories.get(scope, RelayJsonRpcInteractorInterface.class),
                        CallsModuleFactories.get(scope, SessionStorageRepository.class), CallsModuleFactories.logger(scope));
            // Reached for id 5 and for any other id not matched above, so an unexpected id still
            // yields an update handler instead of an error.
            default:
                return new OnSessionUpdateUseCase(CallsModuleFactories.get(scope, RelayJsonRpcInteractorInterface.class),
                        CallsModuleFactories.get(scope, SessionStorageRepository.class), CallsModuleFactories.logger(scope));
        }
    }
}
