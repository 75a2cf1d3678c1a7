package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Header row of the RPC list: a chain and its RPC endpoints, shown under the header when expanded.
 */
public final class ChainGroup
{
    public final BasicChainInfo network;
    /** How many usable endpoint URLs the chain has. */
    public final int rpcCount;
    public final List<TokenEntry> rpcEntries = new ArrayList<>();

    public ChainGroup(BasicChainInfo network, int rpcCount)
    {
        this.network = network;
        this.rpcCount = rpcCount;
    }
}
