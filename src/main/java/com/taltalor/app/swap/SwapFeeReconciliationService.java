/*
 * Checks whether the platform fee stored on a swap order was actually paid by the order's source
 * transaction. reconcileBlocking validates the order and parses the expected raw amount, then
 * branches. The Solana chain id goes to reconcileSolana, a native fee token yields UNKNOWN, and
 * any other order fetches the EVM receipt and sums ERC-20 Transfer logs to the fee recipient. Both
 * chain paths compare the summed amount exactly with the expected one, giving MATCHED or MISMATCH.
 * They give PENDING while the transaction is unconfirmed and FAILED on errors. The class holds no
 * mutable state, so one instance can serve many orders.
 */
package com.taltalor.app.swap;

import com.taltalor.app.repository.ChainRepository;

import org.web3j.crypto.Hash;
import org.web3j.protocol.core.methods.response.Log;
import org.web3j.protocol.core.methods.response.TransactionReceipt;
import org.web3j.utils.Numeric;

import java.math.BigInteger;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import unnamed.SolanaAddressUtils;
import unnamed.SolanaRpc;
import unnamed.SingleFromCallable;
import unnamed.Deferred;
import unnamed.ValueList;
import unnamed.JsonNull;
import unnamed.JsonObject;

public final class SwapFeeReconciliationService {
    /**
     * Topic 0 of every ERC-20 Transfer event is the Keccak-256 hash of this signature, so a log
     * whose first topic equals it is a Transfer.
     */
    private static final String TRANSFER_TOPIC = Hash.sha3String("Transfer(address,address,uint256)");
    /**
     * Either of these two addresses as the fee token marks the fee as paid in the chain's native
     * asset; isNative lowercases the input before comparing.
     */
    private static final String NATIVE_ZERO = "0x0000000000000000000000000000000000000000";
    private static final String NATIVE_EEEE = "0xeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeeee";

    @Inject
    public SwapFeeReconciliationService() {
    }

    public Deferred reconcile(SwapOrder order) {
        // Wraps reconcileBlocking in a Deferred; the worker obtains the result by calling
        // blockingGet on it.
        return new SingleFromCallable(() -> reconcileBlocking(order), 3);
    }

    // Entry point used by the task objects that reconcile an order.
    public static SwapFeeReconciliationResult reconcileOrder(SwapFeeReconciliationService service, SwapOrder order) {
        return service.reconcileBlocking(order);
    }

    private SwapFeeReconciliationResult reconcileBlocking(SwapOrder order) {
        // Without a transaction hash, fee amount or recipient the order cannot be checked yet, so
        // the result is PENDING rather than FAILED, and the worker tries the order again on its
        // next run.
        if (order == null || isBlank(order.sourceTxHash) || isBlank(order.platformFeeAmountRaw)
                || isBlank(order.platformFeeRecipient)) {
            return new SwapFeeReconciliationResult(
                    SwapFeeReconciliationStatus.PENDING,
                    order == null ? "" : order.platformFeeAmountRaw,
                    "",
                    "Waiting for a confirmed source transaction and structured platform fee data.");
        }

        try {
            // The stored fee is an integer in the token's smallest units, e.g. "1500"; a
            // non-numeric string throws NumberFormatException, which the RuntimeException handler
            // turns into FAILED.
            BigInteger expected = new BigInteger(order.platformFeeAmountRaw);
            if (isSolana(order)) {
                return reconcileSolana(order, expected);
            }
            // Only the EVM path checks this: a null fee token address counts as native, and
            // because native value produces no Transfer log the result is UNKNOWN instead of a
            // MISMATCH.
            if (isNative(order.platformFeeTokenAddress)) {
                return new SwapFeeReconciliationResult(
                        SwapFeeReconciliationStatus.UNKNOWN,
                        expected.toString(),
                        "",
                        "Native fee moves through an internal transfer; treasury/partner reconciliation is required.");
            }

            // An empty Optional means the node has no receipt, so the transaction is not mined
            // yet, which maps to PENDING below; send() can throw a checked IOException, caught by
            // the second handler.
            TransactionReceipt receipt =
                    ChainRepository.getWeb3j(order.fromChainId).ethGetTransactionReceipt(order.sourceTxHash).send()
                            .getTransactionReceipt().orElse(null);
            if (receipt == null) {
                return new SwapFeeReconciliationResult(
                        SwapFeeReconciliationStatus.PENDING,
                        expected.toString(),
                        "",
                        "Source transaction is not confirmed yet.");
            }

            BigInteger observed = sumFeeTransfers(receipt.getLogs(), order);
            // Zero is reported separately from a wrong amount so the message says no fee transfer
            // was found; observed is set to "0".
            if (observed.signum() == 0) {
                return new SwapFeeReconciliationResult(
                        SwapFeeReconciliationStatus.MISMATCH,
                        expected.toString(),
                        "0",
                        "No matching ERC-20 fee transfer to the configured recipient was found.");
            }

            // Exact BigInteger equality with no tolerance: expected 1500 with logs of 1000 and 500
            // to the recipient sums to 1500 and is MATCHED, while 1499 or 1501 is MISMATCH.
            SwapFeeReconciliationStatus status = observed.equals(expected)
                    ? SwapFeeReconciliationStatus.MATCHED
                    : SwapFeeReconciliationStatus.MISMATCH;
            return new SwapFeeReconciliationResult(
                    status,
                    expected.toString(),
                    observed.toString(),
                    status == SwapFeeReconciliationStatus.MATCHED
                            ? "Stored order fee matches the on-chain transfer."
                            : "Stored order fee does not match the on-chain transfer.");
        } catch (RuntimeException ex) {
            // Any failure, including RPC errors and unparsable amounts, yields FAILED with the raw
            // stored fee and the exception message as detail.
            return new SwapFeeReconciliationResult(
                    SwapFeeReconciliationStatus.FAILED,
                    order.platformFeeAmountRaw,
                    "",
                    ex.getMessage());
        } catch (Exception ex) {
            return new SwapFeeReconciliationResult(
                    SwapFeeReconciliationStatus.FAILED,
                    order.platformFeeAmountRaw,
                    "",
                    ex.getMessage());
        }
    }

    private boolean isBlank(String value) {
        return value == null || value.trim().isEmpty();
    }

    private boolean isNative(String address) {
        // Null is treated as native, so an order without a fee token address takes the UNKNOWN
        // branch in reconcileBlocking.
        if (address == null) return true;
        String normalized = address.toLowerCase(Locale.ROOT);
        return normalized.equals(NATIVE_ZERO) || normalized.equals(NATIVE_EEEE);
    }

    /**
     * Adds the value of each Transfer log emitted by the fee token contract whose recipient is the
     * fee recipient; logs from other contracts, with fewer than three topics or with another event
     * signature are skipped, and a null list gives zero.
     */
    public BigInteger sumFeeTransfers(List<Log> logs, SwapOrder order) {
        BigInteger total = BigInteger.ZERO;
        if (logs == null) {
            return total;
        }
        for (Log log : logs) {
            if (log == null
                    || !sameAddress(log.getAddress(), order.platformFeeTokenAddress)
                    || log.getTopics() == null
                    || log.getTopics().size() < 3
                    || !TRANSFER_TOPIC.equalsIgnoreCase(log.getTopics().get(0))) {
                continue;
            }
            // Indexed Transfer parameters follow the signature topic: topic 1 is the sender and
            // topic 2 the recipient, each a 32-byte word with the address in its low 20 bytes.
            String transferredTo = topicToAddress(log.getTopics().get(2));
            if (sameAddress(transferredTo, order.platformFeeRecipient)) {
                // The non-indexed uint256 amount is the log data; several matching transfers in
                // one transaction are summed.
                total = total.add(Numeric.toBigInt(log.getData()));
            }
        }
        return total;
    }

    private boolean sameAddress(String a, String b) {
        return a != null && b != null && a.equalsIgnoreCase(b);
    }

    private String topicToAddress(String topic) {
        // Keeps the last 40 hex characters, the 20-byte address: a 66-character topic (0x plus 64
        // hex digits) loses its prefix and 24 leading zero digits. Shorter input gives an empty
        // string that matches no recipient.
        if (topic == null || topic.length() < 40) return "";
        return "0x" + topic.substring(topic.length() - 40);
    }

    private boolean isSolana(SwapOrder order) {
        // Orders whose source transaction is on this chain id take the Solana path.
        return order.fromChainId == 89999L;
    }

    private SwapFeeReconciliationResult reconcileSolana(SwapOrder order, BigInteger expected) {
        // The fee must arrive in the recipient's token account for the fee token, derived from the
        // two addresses; an empty result means derivation failed and the order is FAILED.
        String feeAccount = SolanaAddressUtils.deriveTokenAccount(order.platformFeeRecipient, order.platformFeeTokenAddress);
        if (feeAccount.isEmpty()) {
            return new SwapFeeReconciliationResult(SwapFeeReconciliationStatus.FAILED,
                    expected.toString(), "", "Unable to derive the Solana platform fee account.");
        }
        JsonObject tx = SolanaRpc.fetchTransaction(order.sourceTxHash);
        // A missing result, or one of type JsonNull, is treated as not yet confirmed.
        if (!tx.members.containsKey("result") || tx.getElement("result") instanceof JsonNull) {
            return new SwapFeeReconciliationResult(SwapFeeReconciliationStatus.PENDING,
                    expected.toString(), "", "Solana transaction is not confirmed yet.");
        }
        JsonObject result = tx.getObject("result");
        // meta may be absent or not an object; it is then null, which skips the error check and
        // the inner-instruction scan.
        JsonObject meta = result.members.containsKey("meta") && result.getElement("meta") instanceof JsonObject
                ? result.getObject("meta") : null;
        // A non-null meta.err means the transaction executed and failed, so it is reported as
        // FAILED with the error text rather than as a missing fee.
        if (meta != null && meta.members.containsKey("err") && !(meta.getElement("err") instanceof JsonNull)) {
            return new SwapFeeReconciliationResult(SwapFeeReconciliationStatus.FAILED,
                    expected.toString(), "", "Solana transaction failed: " + meta.getElement("err"));
        }
        // Summed over top-level and inner instructions, so a fee paid through a cross-program call
        // is still counted.
        BigInteger observed = sumSolanaFeeTransfers(result, meta, feeAccount);
        if (observed.signum() == 0) {
            return new SwapFeeReconciliationResult(SwapFeeReconciliationStatus.MISMATCH,
                    expected.toString(), "0", "No SPL transfer to the configured Solana fee account was found.");
        }
        SwapFeeReconciliationStatus status = observed.equals(expected)
                ? SwapFeeReconciliationStatus.MATCHED : SwapFeeReconciliationStatus.MISMATCH;
        return new SwapFeeReconciliationResult(status, expected.toString(), observed.toString(),
                status == SwapFeeReconciliationStatus.MATCHED
                        ? "Stored order fee matches the on-chain Solana transfer."
                        : "Stored order fee does not match the on-chain Solana transfer.");
    }

    /**
     * Walks result.transaction.message.instructions and every group in meta.innerInstructions,
     * adding what each instruction sends to feeAccount; a missing level or one of the wrong JSON
     * type adds zero instead of throwing.
     */
    public BigInteger sumSolanaFeeTransfers(JsonObject result, JsonObject meta, String feeAccount) {
        BigInteger total = BigInteger.ZERO;
        if (result.members.containsKey("transaction") && result.getElement("transaction") instanceof JsonObject) {
            JsonObject transaction = result.getObject("transaction");
            if (transaction.members.containsKey("message") && transaction.getElement("message") instanceof JsonObject) {
                JsonObject message = transaction.getObject("message");
                if (message.members.containsKey("instructions") && message.getElement("instructions") instanceof ValueList) {
                    total = total.add(sumFeeInstructions(message.getArray("instructions"), feeAccount));
                }
            }
        }
        if (meta != null && meta.members.containsKey("innerInstructions") && meta.getElement("innerInstructions") instanceof ValueList) {
            ValueList inner = meta.getArray("innerInstructions");
            for (int i = 0; i < inner.elements.size(); i++) {
                JsonObject group = inner.getElement(i).asJsonObject();
                if (group.members.containsKey("instructions") && group.getElement("instructions") instanceof ValueList) {
                    total = total.add(sumFeeInstructions(group.getArray("instructions"), feeAccount));
                }
            }
        }
        return total;
    }

    private BigInteger sumFeeInstructions(ValueList instructions, String feeAccount) {
        BigInteger total = BigInteger.ZERO;
        for (int i = 0; i < instructions.elements.size(); i++) {
            total = total.add(feeTransferAmount(instructions.getElement(i).asJsonObject(), feeAccount));
        }
        return total;
    }

    /**
     * Returns the raw amount of one parsed transfer or transferChecked into feeAccount, else zero;
     * parse errors such as a non-numeric amount are caught and count as zero, so one bad
     * instruction does not fail the whole order.
     */
    private BigInteger feeTransferAmount(JsonObject instruction, String feeAccount) {
        try {
            if (!instruction.members.containsKey("parsed") || !(instruction.getElement("parsed") instanceof JsonObject)) {
                return BigInteger.ZERO;
            }
            JsonObject parsed = instruction.getObject("parsed");
            String type = parsed.members.containsKey("type") ? parsed.getElement("type").asString() : "";
            if (!"transfer".equals(type) && !"transferChecked".equals(type)) return BigInteger.ZERO;
            if (!parsed.members.containsKey("info") || !(parsed.getElement("info") instanceof JsonObject)) {
                return BigInteger.ZERO;
            }
            JsonObject info = parsed.getObject("info");
            String destination = info.members.containsKey("destination") && !(info.getElement("destination") instanceof JsonNull)
                    ? info.getElement("destination").asString() : "";
            // Exact, case-sensitive comparison, since Solana addresses are base58 strings.
            if (!feeAccount.equals(destination)) return BigInteger.ZERO;
            String amount = info.members.containsKey("amount") && !(info.getElement("amount") instanceof JsonNull)
                    ? info.getElement("amount").asString() : "";
            // When info.amount is missing or null, the amount is read from
            // info.tokenAmount.amount, the shape a transferChecked instruction uses.
            if (amount.isEmpty() && info.members.containsKey("tokenAmount") && info.getElement("tokenAmount") instanceof JsonObject) {
                JsonObject tokenAmount = info.getObject("tokenAmount");
                amount = tokenAmount.members.containsKey("amount") && !(tokenAmount.getElement("amount") instanceof JsonNull)
                        ? tokenAmount.getElement("amount").asString() : "";
            }
            return amount.isEmpty() ? BigInteger.ZERO : new BigInteger(amount);
        } catch (RuntimeException ex) {
            return BigInteger.ZERO;
        }
    }

}
