package unnamed;

import com.taltalor.app.repository.ChainRepository;

import java.util.concurrent.Callable;

/**
 * Asks the chain's node for its current gas price (mode 0); used when no fee oracle result is
 * stored for the chain.
 */
public final class GasPriceRequest implements Callable {
    public final int mode;
    public final long chainId;

    public GasPriceRequest(int mode, long chainId) {
        this.mode = mode;
        this.chainId = chainId;
    }

    @Override
    public Object call() throws Exception {
        return ChainRepository.getWeb3j(chainId).ethGasPrice().send();
    }
}
