/*
 * Maps gas-price inputs for one chain on behalf of a GasEstimator. Kind 0 turns a map into a
 * BlockingSingle: a non-empty map is wrapped in a MapTask, and an empty map leads to a request,
 * through the single shared CallbackAdapter2, to the gas price URL for the chain. Any other kind
 * parses a RawHttpResponse using the chain's network info.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class GasPriceMapper implements ThrowingFunction {
    public final int kind;
    public final GasEstimator owner;
    public final long chainId;

    public GasPriceMapper(GasEstimator gasEstimator, long chainId, int kind) {
        this.kind = kind;
        this.owner = gasEstimator;
        this.chainId = chainId;
    }

    @Override
    public final Object apply(Object obj) {
        switch (kind) {
            case 0: {
                Map map = (Map) obj;
                HttpClient config = this.owner.httpClient;
                // Created once and then reused, so the HttpClient from the first call is the one
                // kept.
                if (CallbackAdapter2.instance == null) {
                    CallbackAdapter2.instance = new CallbackAdapter2(config, 22);
                }
                CallbackAdapter2 client = CallbackAdapter2.instance;
                BlockingSingle result;
                // A non-empty map needs no network request and is wrapped as it is.
                if (map.size() > 0) {
                    result = new BlockingSingle(new MapTask(map, 4), 3);
                } else {
                    List chains = NetworkRegistry.gasApiChains;
                    long chainId = this.chainId;
                    // only chains known to the gas price service get a request URL
                    String url = chains.contains(Long.valueOf(chainId)) && NetworkRegistry.networks.indexOfKey(chainId) >= 0
                            ? StringConcat.prefixLong(chainId, "https://api.blocknative.com/gasprices/blockprices?chainid=") : "";
                    result = new BlockingSingle(new TaskRunner(6, client, url), 3);
                }
                return result;
            }
            default:
                // Every kind other than 0 ends here, so obj must be a RawHttpResponse or the cast
                // throws.
                return GasEstimator.parseResponse((RawHttpResponse) obj, NetworkRegistry.getNetworkInfo(this.chainId));
        }
    }
}
