package com.taltalor.app.walletconnect;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.taltalor.app.entity.walletconnect.WalletConnectV2SessionItem;
import com.taltalor.app.ui.WalletConnectV2Activity;
import com.taltalor.token.entity.Signable;
import com.walletconnect.web3.wallet.client.Wallet;
import com.walletconnect.web3.wallet.client.Web3Wallet;

import org.web3j.utils.Numeric;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;
import unnamed.SessionProposalResult;
import unnamed.SignRequest;
import unnamed.WalletConnectPayload;

/**
 * The app's single WalletConnect client. App starts it in onCreate and shuts it down when the
 * process is trimmed or terminated; init after a shutdown starts it again.
 */
public final class AWWalletConnectClient {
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
     * it is declined at once, so the dapp is not left waiting.
     */
    public static void handleRequest(AWWalletConnectClient client, Activity activity, long chainId, WalletConnectPayload payload) {
        if (payload == null) {
            return;
        }
        if (activity == null || activity.isFinishing()) {
            client.respond(payload.topic, new Wallet.Model.JsonRpcResponse.JsonRpcError(payload.id, USER_REJECTED, "User rejected."));
            return;
        }
        client.pendingRequests.put(payload.id, payload);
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

    private void respond(String topic, Wallet.Model.JsonRpcResponse response) {
        try {
            Web3Wallet.INSTANCE.respondSessionRequest(new Wallet.Params.SessionRequestResponse(topic, response),
                    sent -> Unit.INSTANCE,
                    error -> Unit.INSTANCE);
        } catch (IllegalStateException e) {
            // The relay is gone with the client; the dapp sees the request expire.
        }
    }
}
