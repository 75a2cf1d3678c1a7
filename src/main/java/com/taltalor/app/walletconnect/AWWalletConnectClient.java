package com.taltalor.app.walletconnect;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.evmusdt.wallet.R;
import com.taltalor.app.App;
import com.taltalor.app.entity.walletconnect.WalletConnectV2SessionItem;
import com.taltalor.app.ui.WalletConnectV2Activity;
import com.taltalor.token.entity.Signable;
import com.walletconnect.android.Core;
import com.walletconnect.android.CoreClient;
import com.walletconnect.android.relay.ConnectionType;
import com.walletconnect.web3.wallet.client.Wallet;
import com.walletconnect.web3.wallet.client.Web3Wallet;

import org.web3j.utils.Numeric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import unnamed.TimberLog;
import unnamed.MultiPredicate;
import unnamed.SessionProposalResult;
import unnamed.SignRequest;
import unnamed.WalletConnectPayload;
import unnamed.WalletTask3;

/**
 * The app's single WalletConnect client. App starts it in onCreate and shuts it down when the
 * process is trimmed or terminated; init after a shutdown starts it again.
 */
public final class AWWalletConnectClient implements Web3Wallet.WalletDelegate {
    /**
     * WalletConnect error codes for a request the user declined and for a chain the session
     * was not granted.
     */
    private static final int USER_REJECTED = 5000;
    private static final int UNSUPPORTED_CHAINS = 5100;

    /**
     * Set once the client reports that its relay connection is usable.
     */
    public static volatile boolean clientReady;

    public final Context context;
    public Application application;
    public volatile boolean initialized;

    /**
     * Requests handed to a screen and not answered yet, by JSON-RPC id.
     */
    public final Map<Long, WalletConnectPayload> pendingRequests = new ConcurrentHashMap<>();

    /**
     * Ids of the requests answered; the relay client hands a request on again until the relay has
     * taken its answer.
     */
    public final Set<Long> answeredRequests = ConcurrentHashMap.newKeySet();

    /**
     * Session proposals the relay delivered and the user has not answered, by pairing topic.
     */
    public final Map<String, Wallet.Model.SessionProposal> proposals = new ConcurrentHashMap<>();

    /**
     * The relay's callbacks come on its own threads; screens are started on the main one.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Told how the relay took the user's answer to a session proposal.
     */
    public interface WalletConnectV2Callback {
        void onSessionProposalApproved(SessionProposalResult result);

        void onSessionProposalRejected(SessionProposalResult result, String reason);
    }

    public AWWalletConnectClient(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Starts the client for this process. Calling it again while started does nothing.
     */
    public synchronized void init(Application application) {
        if (initialized) {
            return;
        }
        this.application = application;
        initialized = true;
        // The relay URL and project id are settings; the relay takes the project id as a query
        // parameter of its socket URL.
        String projectId = application.getString(R.string.wallet_connect_project_id);
        String relayUrl = application.getString(R.string.wallet_connect_relay_url) + "?projectId=" + projectId;
        String name = application.getString(R.string.app_name);
        Core.Model.AppMetaData metaData = new Core.Model.AppMetaData(name, name,
                application.getString(R.string.wallet_connect_app_url), Collections.emptyList(), null, null, false, null);
        CoreClient.INSTANCE.initialize(metaData, relayUrl, ConnectionType.AUTOMATIC, application, null, null, null, false,
                error -> {
                    TimberLog.tree.w("WalletConnect core: %s", new Object[]{error.throwable.getMessage()});
                    return Unit.INSTANCE;
                });
        Web3Wallet.INSTANCE.initialize(new Wallet.Params.Init(CoreClient.INSTANCE),
                () -> {
                    Web3Wallet.INSTANCE.setWalletDelegate(this);
                    return Unit.INSTANCE;
                },
                error -> {
                    TimberLog.tree.w("WalletConnect wallet kit: %s", new Object[]{error.throwable.getMessage()});
                    return Unit.INSTANCE;
                });
    }

    /**
     * Pairs with the dapp of a scanned "wc:" URI; its session proposal then comes through the
     * relay to onSessionProposal. A URI that is not of version 2, or that the relay client
     * refuses, is reported to onFailure, as no proposal will come.
     */
    public void pair(String uri, Runnable onFailure) {
        if (!new MultiPredicate(uri, 0).test("2")) {
            onFailure.run();
            return;
        }
        try {
            Web3Wallet.INSTANCE.pair(new Wallet.Params.Pair(uri),
                    paired -> Unit.INSTANCE,
                    error -> {
                        TimberLog.tree.w("WalletConnect pairing: %s", new Object[]{error.throwable.getMessage()});
                        onFailure.run();
                        return Unit.INSTANCE;
                    });
        } catch (IllegalStateException e) {
            TimberLog.log(e);
            onFailure.run();
        }
    }

    /**
     * The screen on top, which a proposal or request is shown from; null while none is open.
     */
    private Activity topActivity() {
        List<Activity> stack = new ArrayList<>(((App) application).getActivityStack());
        for (int i = stack.size() - 1; i >= 0; i--) {
            if (!stack.get(i).isFinishing()) {
                return stack.get(i);
            }
        }
        return null;
    }

    /**
     * A pairing screen that waits for this proposal shows it; else the proposal opens its own.
     */
    @Override
    public void onSessionProposal(Wallet.Model.SessionProposal proposal, Wallet.Model.VerifyContext verifyContext) {
        proposals.put(proposal.pairingTopic, proposal);
        mainHandler.post(() -> {
            Activity top = topActivity();
            if (top instanceof WalletConnectV2Activity && ((WalletConnectV2Activity) top).showProposal(proposal)) {
                return;
            }
            if (top != null) {
                top.startActivity(new Intent(top, WalletConnectV2Activity.class).putExtra("proposal", proposal.pairingTopic));
            }
        });
    }

    /**
     * A dapp's request is shown from the screen on top, for the chain it names ("eip155:1").
     */
    @Override
    public void onSessionRequest(Wallet.Model.SessionRequest request, Wallet.Model.VerifyContext verifyContext) {
        long chainId = 0;
        if (request.chainId != null) {
            try {
                chainId = Long.parseLong(request.chainId.substring(request.chainId.lastIndexOf(':') + 1));
            } catch (NumberFormatException e) {
                // A chain that is not an EVM chain id is shown without one.
            }
        }
        WalletConnectPayload payload = new WalletConnectPayload(request.topic, request.request.id, request.request.method, request.request.params);
        long chain = chainId;
        mainHandler.post(() -> new WalletTask3(this, topActivity(), chain, payload).run());
    }

    @Override
    public Function2<Wallet.Model.SessionAuthenticate, Wallet.Model.VerifyContext, Unit> getOnSessionAuthenticate() {
        return null;
    }

    @Override
    public void onSessionDelete(Wallet.Model.SessionDelete sessionDelete) {
    }

    @Override
    public void onSessionExtend(Wallet.Model.Session session) {
    }

    @Override
    public void onAuthRequest(Wallet.Model.AuthRequest authRequest, Wallet.Model.VerifyContext verifyContext) {
    }

    /**
     * The dapp took the approved session: the screen that showed its proposal is done, even when
     * approveSession's own callbacks are still waiting for the relay's receipt.
     */
    @Override
    public void onSessionSettleResponse(Wallet.Model.SettledSessionResponse response) {
        if (response instanceof Wallet.Model.SettledSessionResponse.Result) {
            String pairingTopic = ((Wallet.Model.SettledSessionResponse.Result) response).session.pairingTopic;
            mainHandler.post(() -> {
                for (Activity activity : new ArrayList<>(((App) application).getActivityStack())) {
                    if (activity instanceof WalletConnectV2Activity && ((WalletConnectV2Activity) activity).proposal != null
                            && ((WalletConnectV2Activity) activity).proposal.pairingTopic.equals(pairingTopic)) {
                        activity.finish();
                    }
                }
            });
        }
    }

    @Override
    public void onSessionUpdateResponse(Wallet.Model.SessionUpdateResponse response) {
    }

    @Override
    public void onProposalExpired(Wallet.Model.ExpiredProposal proposal) {
        proposals.remove(proposal.pairingTopic);
    }

    @Override
    public void onRequestExpired(Wallet.Model.ExpiredRequest request) {
        pendingRequests.remove(request.id);
    }

    @Override
    public void onConnectionStateChange(Wallet.Model.ConnectionState state) {
        if (state.isAvailable) {
            onClientReady();
        } else {
            clientReady = false;
        }
    }

    @Override
    public void onError(Wallet.Model.Error error) {
        TimberLog.tree.w("WalletConnect: %s", new Object[]{error.throwable.getMessage()});
    }

    /**
     * Stops the client and clears its ready state; a later init starts it again.
     */
    public synchronized void shutdown() {
        initialized = false;
        clientReady = false;
    }

    public static void onClientReady() {
        clientReady = true;
    }

    /**
     * The CAIP-2 id of an EVM chain, for example "eip155:1" for Ethereum mainnet.
     */
    public static String formatChainId(Long chainId) {
        return "eip155:" + chainId;
    }

    /**
     * Whether a pairing URI ("wc:topic@2?relay-protocol=...") is of the given protocol version.
     */
    public static boolean matchesUri(String uri, String version) {
        if (uri == null || version == null) {
            return false;
        }
        int at = uri.indexOf('@');
        if (at < 0) {
            return false;
        }
        int end = uri.indexOf('?', at);
        String uriVersion = end < 0 ? uri.substring(at + 1) : uri.substring(at + 1, end);
        return uriVersion.equals(version);
    }

    /**
     * Shows a dapp's request on the given screen. A request that arrives while no screen can show
     * it is declined at once, so the dapp is not left waiting. A request already shown or answered
     * opens no second screen.
     */
    public static void handleRequest(AWWalletConnectClient client, Activity activity, long chainId, WalletConnectPayload payload) {
        if (payload == null || client.answeredRequests.contains(payload.id)) {
            return;
        }
        if (activity == null || activity.isFinishing()) {
            client.respond(payload.topic, new Wallet.Model.JsonRpcResponse.JsonRpcError(payload.id, USER_REJECTED, "User rejected."));
            return;
        }
        if (client.pendingRequests.putIfAbsent(payload.id, payload) != null) {
            return;
        }
        Intent intent = new Intent(activity, WalletConnectV2Activity.class);
        intent.putExtra("topic", payload.topic);
        intent.putExtra("request_id", payload.id);
        intent.putExtra("method", payload.method);
        intent.putExtra("params", payload.params);
        intent.putExtra("chain_id", chainId);
        activity.startActivity(intent);
    }

    /**
     * Sends the user's answer to a session proposal: approval with the namespaces granted, or
     * rejection. The callback hears the outcome; a client that is not started counts as a
     * rejection.
     */
    public static void completeProposal(AWWalletConnectClient client, SessionProposalResult result, WalletConnectV2Callback callback) {
        Wallet.Model.SessionProposal proposal = result.proposal;
        client.proposals.remove(proposal.pairingTopic);
        try {
            if (result.isApproved()) {
                Web3Wallet.INSTANCE.approveSession(
                        new Wallet.Params.SessionApprove(proposal.proposerPublicKey, result.namespaces, proposal.relayProtocol),
                        approved -> {
                            callback.onSessionProposalApproved(result);
                            return Unit.INSTANCE;
                        },
                        error -> {
                            callback.onSessionProposalRejected(result, String.valueOf(error.throwable.getMessage()));
                            return Unit.INSTANCE;
                        });
            } else {
                Web3Wallet.INSTANCE.rejectSession(
                        new Wallet.Params.SessionReject(proposal.proposerPublicKey, "User rejected."),
                        rejected -> {
                            callback.onSessionProposalRejected(result, rejected.reason);
                            return Unit.INSTANCE;
                        },
                        error -> {
                            callback.onSessionProposalRejected(result, String.valueOf(error.throwable.getMessage()));
                            return Unit.INSTANCE;
                        });
            }
        } catch (IllegalStateException e) {
            callback.onSessionProposalRejected(result, String.valueOf(e.getMessage()));
        }
    }

    /**
     * Answers a signing request. The signature goes back only when the user signed and, for typed
     * data bound to a chain, the session was granted that chain; otherwise the dapp is told the
     * request was rejected.
     */
    public static void completeSignRequest(AWWalletConnectClient client, SignRequest request, Signable signable) {
        client.pendingRequests.remove(request.id);
        Wallet.Model.JsonRpcResponse response;
        if (request.signature == null) {
            response = new Wallet.Model.JsonRpcResponse.JsonRpcError(request.id, USER_REJECTED, "User rejected.");
        } else if (!WalletConnectSigningPolicy.isChainAuthorized(signable, client.authorizedChainIds(request.topic))) {
            response = new Wallet.Model.JsonRpcResponse.JsonRpcError(request.id, UNSUPPORTED_CHAINS, "Unsupported chains.");
        } else {
            response = new Wallet.Model.JsonRpcResponse.JsonRpcResult(request.id, Numeric.toHexString(request.signature));
        }
        client.respond(request.topic, response);
    }

    /**
     * EVM chain ids that the settled session on this topic was granted; empty when there is no
     * such session or the client is not started.
     */
    public List<Long> authorizedChainIds(String topic) {
        List<Long> chainIds = new ArrayList<>();
        try {
            Wallet.Model.Session session = Web3Wallet.INSTANCE.getActiveSessionByTopic(topic);
            if (session == null) {
                return chainIds;
            }
            for (String chain : new WalletConnectV2SessionItem(session).chains) {
                if (!chain.startsWith("eip155:")) {
                    continue;
                }
                try {
                    chainIds.add(Long.parseLong(chain.substring("eip155:".length())));
                } catch (NumberFormatException e) {
                    // A chain reference that is not a number names no EVM chain.
                }
            }
        } catch (IllegalStateException e) {
            // Without a started client no session is known.
        }
        return chainIds;
    }

    /**
     * Ends the session with the dapp. onDone runs once the relay has answered, whatever the
     * answer, and at once when the client is not started, so the session list can be reloaded.
     */
    public void disconnect(String topic, Runnable onDone) {
        try {
            Web3Wallet.INSTANCE.disconnectSession(new Wallet.Params.SessionDisconnect(topic),
                    done -> {
                        onDone.run();
                        return Unit.INSTANCE;
                    },
                    error -> {
                        onDone.run();
                        return Unit.INSTANCE;
                    });
        } catch (IllegalStateException e) {
            onDone.run();
        }
    }

    /**
     * Answers a dapp's eth_sendTransaction: the hash of the transaction sent, or the error that
     * stopped it.
     */
    public static void completeTransaction(AWWalletConnectClient client, String topic, long id, String hash, Throwable error) {
        client.pendingRequests.remove(id);
        client.respond(topic, hash != null
                ? new Wallet.Model.JsonRpcResponse.JsonRpcResult(id, hash)
                : new Wallet.Model.JsonRpcResponse.JsonRpcError(id, USER_REJECTED, String.valueOf(error == null ? "User rejected." : error.getMessage())));
    }

    private void respond(String topic, Wallet.Model.JsonRpcResponse response) {
        answeredRequests.add(response.getId());
        try {
            Web3Wallet.INSTANCE.respondSessionRequest(new Wallet.Params.SessionRequestResponse(topic, response),
                    sent -> Unit.INSTANCE,
                    error -> {
                        TimberLog.tree.w("WalletConnect answer: %s", new Object[]{error.throwable.getMessage()});
                        return Unit.INSTANCE;
                    });
        } catch (IllegalStateException e) {
            // The relay is gone with the client; the dapp sees the request expire.
        }
    }
}
