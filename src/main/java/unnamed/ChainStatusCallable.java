package unnamed;

import com.taltalor.app.repository.ChainRepository;

import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Probes one chain's RPC node with a block-number request. The round trip is stored in the
 * adapter's latency map (-1 when the node failed) and turned into a {@link NodeStatus}: under
 * {@link #STRONG_LIMIT_MS} is strong, anything slower that still answers is medium.
 */
public final class ChainStatusCallable implements Callable<NodeStatus> {
    public static final long STRONG_LIMIT_MS = 1000L;

    public final DiscoverAdapter adapter;
    public final long chainId;
    public final int kind;

    public ChainStatusCallable(DiscoverAdapter adapter, long chainId, int kind) {
        this.adapter = adapter;
        this.chainId = chainId;
        this.kind = kind;
    }

    @Override
    public NodeStatus call() {
        ConcurrentHashMap latencies = (ConcurrentHashMap) adapter.latencies;
        long start = System.currentTimeMillis();
        try {
            ChainRepository.getWeb3j(chainId).ethBlockNumber().send().getBlockNumber();
        } catch (Exception e) {
            latencies.put(chainId, -1L);
            return NodeStatus.NOT_RESPONDING;
        }
        long elapsed = System.currentTimeMillis() - start;
        latencies.put(chainId, elapsed);
        return elapsed < STRONG_LIMIT_MS ? NodeStatus.STRONG : NodeStatus.MEDIUM;
    }
}
