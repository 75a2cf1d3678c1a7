/*
 * Looks up a transaction's receipt through the chain's web3j client and maps it to a SwapReceipt,
 * either once through getReceipt or repeatedly through waitForReceipt until the status is no
 * longer PENDING. Each lookup is a fresh RPC call, and the service keeps no state between calls.
 */
package com.taltalor.app.swap;

import com.taltalor.app.repository.ChainRepository;

import java.io.IOException;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import unnamed.CallableTask;
import org.web3j.protocol.core.methods.response.EthGetTransactionReceipt;
import unnamed.ObservableStream;
import unnamed.TimerEmitter;
import unnamed.SchedulerPool;
import unnamed.Deferred;
import unnamed.StreamOperator;
import unnamed.StreamResultTask;
import org.web3j.protocol.core.methods.response.TransactionReceipt;

public final class SwapReceiptService
{
    private static final long POLL_INTERVAL_SECONDS = 5;

    @Inject
    public SwapReceiptService()
    {
    }

    public Deferred getReceipt(long chainId, String transactionHash)
    {
        return new CallableTask(() -> fetchReceipt(chainId, transactionHash), 3);
    }

    // Polls the receipt every POLL_INTERVAL_SECONDS, at most maxPolls times (at least once).
    public Deferred waitForReceipt(long chainId, String transactionHash, int maxPolls)
    {
        // The first tick fires immediately, then every 5 seconds, so maxPolls 3 polls at 0, 5 and
        // 10 seconds; a maxPolls below 1 still yields one poll.
        TimerEmitter polls = ObservableStream.interval(0L, POLL_INTERVAL_SECONDS, TimeUnit.SECONDS, SchedulerPool.shared)
                .take(Math.max(1, maxPolls));
        StreamOperator receipts = new StreamOperator(polls, tick -> getReceipt(chainId, transactionHash), 2);
        // isSettled is the predicate applied to each receipt, so only a CONFIRMED or FAILED
        // receipt counts as settled.
        StreamOperator untilSettled = new StreamOperator(receipts, SwapReceiptService::isSettled, 1);
        return new StreamResultTask(untilSettled);
    }

    /**
     * An absent receipt is reported as PENDING. A status of "0x1", compared case-insensitively, is
     * CONFIRMED; any other status, including none, is FAILED. Errors from send() propagate as
     * IOException.
     */
    private static SwapReceipt fetchReceipt(long chainId, String transactionHash) throws IOException
    {
        EthGetTransactionReceipt receipt = ChainRepository.getWeb3j(chainId)
                .ethGetTransactionReceipt(transactionHash)
                .send();
        Optional<TransactionReceipt> receiptOptional = receipt.getTransactionReceipt();
        if (!receiptOptional.isPresent())
        {
            return new SwapReceipt(transactionHash, SwapReceiptStatus.PENDING, 0, "");
        }

        TransactionReceipt transactionReceipt = receiptOptional.get();
        boolean success = "0x1".equalsIgnoreCase(transactionReceipt.getStatus());
        return new SwapReceipt(transactionHash,
                success ? SwapReceiptStatus.CONFIRMED : SwapReceiptStatus.FAILED,
                transactionReceipt.getBlockNumber().longValue(),
                transactionReceipt.getGasUsed().toString());
    }

    private static boolean isSettled(SwapReceipt receipt)
    {
        return receipt.status != SwapReceiptStatus.PENDING;
    }

    // Entry points used by the task objects built in waitForReceipt().
    public static Deferred pollReceipt(SwapReceiptService service, long chainId, String transactionHash, Long tick)
    {
        return service.getReceipt(chainId, transactionHash);
    }

    /**
     * Public wrapper around isSettled.
     */
    public static boolean matches(SwapReceipt receipt)
    {
        return isSettled(receipt);
    }
}
