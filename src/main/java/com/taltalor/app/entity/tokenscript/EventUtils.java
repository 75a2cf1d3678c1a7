package com.taltalor.app.entity.tokenscript;

import org.web3j.protocol.Web3j;
import org.web3j.protocol.core.methods.response.EthBlock;
import org.web3j.protocol.core.methods.response.EthTransaction;

import unnamed.BlockingSingle;
import unnamed.Deferred;

/**
 * Node lookups that event handling needs: the block a transaction landed in (for its time) and a
 * transaction by hash. Each runs when subscribed, on whatever scheduler the caller picks.
 */
public final class EventUtils
{
    /** Callable sources are run as single-value sources. */
    private static final int SINGLE_CALL = 3;

    private EventUtils()
    {
    }

    /** The block without its transactions: the header is all the time stamp needs. */
    public static Deferred<EthBlock> getBlockDetails(String blockHash, Web3j web3j)
    {
        return new BlockingSingle<EthBlock>(() -> web3j.ethGetBlockByHash(blockHash, false).send(), SINGLE_CALL);
    }

    public static Deferred<EthTransaction> getTransactionDetails(String hash, Web3j web3j)
    {
        return new BlockingSingle<EthTransaction>(() -> web3j.ethGetTransactionByHash(hash).send(), SINGLE_CALL);
    }
}
