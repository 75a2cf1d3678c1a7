package unnamed;

import com.walletconnect.android.internal.common.WalletConnectScopeKt;
import com.walletconnect.android.internal.common.crypto.kmr.KeyManagementRepository;
import com.walletconnect.android.internal.common.model.type.EngineEvent;
import com.walletconnect.foundation.util.Logger;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.channels.BufferOverflow;
import kotlinx.coroutines.flow.MutableSharedFlow;
import kotlinx.coroutines.flow.SharedFlowKt;

/**
 * The sign side of the WalletConnect client: the entries and the peers' requests it keeps until
 * they are answered or expire, the persisted sessions with their peers' metadata and keys, and the
 * events it tells the app.
 */
public class SessionService {
    public final SessionRecordStore sessionStorage;
    public final PendingRequestStore pendingRequests;
    /** Forgets a request once it is answered or expired; the pending store unless given another. */
    public final RequestDeleter requestDeleter;
    /** The persisted sessions. */
    public final SessionRecordStore storage;
    public final PeerMetadataStore sessionStore;
    public final GetSessionsUseCase getSessionsUseCase;
    /** Told when a session ends, before its keys are removed. */
    public final SessionCloseHandler closeHandler;
    /** Holds the keys of every topic. */
    public final KeyManagementRepository keyManager;
    public final Logger logger;
    /** Work that outlives a call, such as pings, runs in the client's own scope. */
    public final CoroutineScope scope = WalletConnectScopeKt.getScope();
    /** Events for the app; a slow collector holds up the emitter rather than losing events. */
    public final MutableSharedFlow<EngineEvent> events = SharedFlowKt.MutableSharedFlow(0, 64, BufferOverflow.SUSPEND);

    public SessionService(SessionRecordStore sessionStorage, PendingRequestStore pendingRequests,
            RequestDeleter requestDeleter, SessionRecordStore storage, PeerMetadataStore sessionStore,
            GetSessionsUseCase getSessionsUseCase, SessionCloseHandler closeHandler,
            KeyManagementRepository keyManager, Logger logger) {
        this.sessionStorage = sessionStorage;
        this.pendingRequests = pendingRequests;
        this.requestDeleter = requestDeleter == null ? pendingRequests : requestDeleter;
        this.storage = storage;
        this.sessionStore = sessionStore;
        this.getSessionsUseCase = getSessionsUseCase;
        this.closeHandler = closeHandler;
        this.keyManager = keyManager;
        this.logger = logger;
    }
}
