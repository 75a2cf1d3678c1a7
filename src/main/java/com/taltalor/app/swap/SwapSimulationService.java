/*
 * Dry-runs a swap transaction against a chain's RPC nodes and returns a SwapSimulationResult
 * holding either a gas estimate or a failure reason. runSimulation passes the work to
 * simulateIfComplete, which rejects a transaction with no recipient and then calls
 * simulateWithConsensus. That method uses the chain's shared Web3j service when fewer than two RPC
 * URLs are known. Otherwise it queries up to three HTTP endpoints, each through
 * simulateWithProvider, and merges their answers. failureFromError turns a thrown error into a
 * failure result.
 */
package com.taltalor.app.swap;

import com.taltalor.app.entity.NetworkInfo;
import com.taltalor.app.repository.ChainRepository;
import com.taltalor.app.web3.entity.Web3Transaction;

import org.web3j.protocol.Web3j;
import org.web3j.protocol.core.DefaultBlockParameterName;
import org.web3j.protocol.core.methods.response.EthCall;
import org.web3j.protocol.core.methods.response.EthEstimateGas;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import unnamed.BlockingSingle;
import unnamed.ClientBuilder;
import unnamed.ChainedSingle;
import unnamed.Deferred;
import unnamed.HttpClient;
import unnamed.HttpProviderPlaceholder;
import unnamed.NetworkRegistry;
import unnamed.TaskCallback;
import unnamed.WorkTask;

public final class SwapSimulationService {
    /**
     * Caps how many usable endpoints are queried. URLs skipped for being blank or non-HTTP do not
     * count toward the cap.
     */
    private static final int MAX_RPC_ENDPOINTS = 3;

    @Inject
    public SwapSimulationService() {
    }

    /**
     * Hands this service, the transaction, the chain and the sender to the work task. The caller
     * gets the outcome through the returned Deferred, not as a direct return value.
     */
    public Deferred simulate(long chainId, Web3Transaction tx, String fromAddress) {
        WorkTask task = new WorkTask(this, tx, chainId, fromAddress, 5);
        BlockingSingle single = new BlockingSingle(task, 3);
        TaskCallback onError = new TaskCallback(21);
        return new ChainedSingle(single, onError, null);
    }

    private SwapSimulationResult simulateWithConsensus(long chainId, Web3Transaction tx, String fromAddress) {
        NetworkInfo networkInfo = NetworkRegistry.findNetwork(chainId);
        String[] rpcUrls = networkInfo == null ? null : networkInfo.rpcUrls;
        // With no registry entry or fewer than two URLs there is nothing to compare, so a single
        // simulation through the chain's shared service decides.
        if (rpcUrls == null || rpcUrls.length < 2) {
            Web3j service = ChainRepository.getService(chainId);
            return simulateWithProvider(service, tx, fromAddress);
        }
        // One client, with 8-second read and write timeouts, is shared by every endpoint queried
        // in this call.
        ClientBuilder httpBuilder = new ClientBuilder();
        httpBuilder.readTimeout(8, TimeUnit.SECONDS);
        httpBuilder.writeTimeout(8, TimeUnit.SECONDS);
        HttpClient httpClient = new HttpClient(httpBuilder);
        List<SwapSimulationResult> successes = new ArrayList<>();
        List<String> revertReasons = new ArrayList<>();
        List<String> otherFailures = new ArrayList<>();
        int checked = 0;
        for (String rpcUrl : rpcUrls) {
            if (checked >= MAX_RPC_ENDPOINTS) {
                break;
            }
            if (rpcUrl == null || rpcUrl.trim().isEmpty() || !rpcUrl.startsWith("http")) {
                continue;
            }
            checked++;
            Web3j service = Web3j.build(new HttpProviderPlaceholder(rpcUrl, httpClient));
            SwapSimulationResult result = simulateWithProvider(service, tx, fromAddress);
            if (result.success) {
                successes.add(result);
            } else {
                String reason = result.failureReason == null ? "" : result.failureReason;
                // Failures are split into explicit rejections (reverts, balance or allowance
                // problems) and other errors such as transport faults. Only the first kind can
                // conflict with a success or override it.
                if (isExplicitRevert(reason)) {
                    revertReasons.add(rpcUrl + ": " + reason);
                } else {
                    otherFailures.add(rpcUrl + ": " + reason);
                }
            }
        }
        // A revert reported by one endpoint while another succeeds counts as disagreement.
        if (!revertReasons.isEmpty() && !successes.isEmpty()) {
            return SwapSimulationResult.failure("RPC nodes disagree: " + revertReasons.get(0));
        }
        // No endpoint succeeded and at least one reported a revert. The first revert, prefixed
        // with its URL, wins over any other failures.
        if (!revertReasons.isEmpty()) {
            return SwapSimulationResult.failure(revertReasons.get(0));
        }
        // Only non-revert failures remain, or no URL was usable. For example, if every URL is
        // blank, checked stays 0 and the generic message is returned.
        if (successes.isEmpty()) {
            String reason = otherFailures.isEmpty()
                ? "No RPC endpoint could simulate the transaction"
                : otherFailures.get(0);
            return SwapSimulationResult.failure(reason);
        }
        // A success with no reverts passes even if other endpoints failed for transport reasons.
        // Estimates of 150000, 162000 and null give 162000, so the highest estimate is used and
        // null is skipped.
        BigInteger maxGas = BigInteger.ZERO;
        for (SwapSimulationResult result : successes) {
            if (result.gasEstimate != null && result.gasEstimate.compareTo(maxGas) > 0) {
                maxGas = result.gasEstimate;
            }
        }
        return SwapSimulationResult.success(maxGas);
    }

    private boolean isExplicitRevert(String reason) {
        // Plain substring match on the lowercased message, so "execution reverted: ..." and
        // "ERC20: insufficient allowance" both count as explicit rejections.
        String lower = reason.toLowerCase(Locale.ROOT);
        return lower.contains("revert")
            || lower.contains("insufficient funds")
            || lower.contains("insufficient balance")
            || lower.contains("allowance");
    }

    // Entry points used by the task objects built in simulate().
    public static SwapSimulationResult runSimulation(SwapSimulationService service, Web3Transaction tx, long chainId,
            String fromAddress) {
        return service.simulateIfComplete(tx, chainId, fromAddress);
    }

    public static SwapSimulationResult failureFromError(Throwable throwable) {
        return failureOf(throwable);
    }

    private SwapSimulationResult simulateIfComplete(Web3Transaction tx, long chainId, String fromAddress) {
        // A missing recipient would make tx.recipient.toString() throw in simulateWithProvider, so
        // it is reported as a failure first.
        if (tx == null || tx.recipient == null) {
            return SwapSimulationResult.failure("Transaction is incomplete");
        }
        return simulateWithConsensus(chainId, tx, fromAddress);
    }

    private static SwapSimulationResult failureOf(Throwable throwable) {
        // The message may be null; failure() then substitutes its generic text.
        return SwapSimulationResult.failure(throwable.getMessage());
    }

    private SwapSimulationResult simulateWithProvider(Web3j service, Web3Transaction tx, String fromAddress) {
        // Null gas price, gas limit and value become zero. The second argument, the nonce, is
        // passed as null.
        org.web3j.protocol.core.methods.request.Transaction transaction = new org.web3j.protocol.core.methods.request.Transaction(
            fromAddress,
            null,
            tx.gasPrice == null ? BigInteger.ZERO : tx.gasPrice,
            tx.gasLimit == null ? BigInteger.ZERO : tx.gasLimit,
            tx.recipient.toString(),
            tx.value == null ? BigInteger.ZERO : tx.value,
            tx.payload);
        try {
            // The pending-block eth_call runs first, so a revert comes back with its message.
            // eth_estimateGas runs only when the call returned no error.
            EthCall ethCallResponse = service.ethCall(transaction, DefaultBlockParameterName.PENDING).send();
            if (ethCallResponse.hasError()) {
                return SwapSimulationResult.failure(ethCallResponse.getError().getMessage());
            }
            EthEstimateGas gasResponse = service.ethEstimateGas(transaction).send();
            if (gasResponse.hasError()) {
                return SwapSimulationResult.failure(gasResponse.getError().getMessage());
            }
            return SwapSimulationResult.success(gasResponse.getAmountUsed());
        } catch (Exception error) {
            return SwapSimulationResult.failure(error.getMessage());
        }
    }
}
