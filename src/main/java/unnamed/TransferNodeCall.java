package unnamed;

import com.taltalor.app.repository.ChainRepository;

import org.web3j.protocol.core.DefaultBlockParameterName;

import java.util.concurrent.Callable;

/**
 * Puts a transfer to its chain's node: kind 1 asks how much gas it needs, kind 0 runs it as a call
 * through the factory's node and answers what it returns.
 */
public final class TransferNodeCall implements Callable<Object> {
    public final Object owner;
    public final Transfer transfer;
    public final int kind;

    public TransferNodeCall(Object owner, Transfer transfer, int kind) {
        this.owner = owner;
        this.transfer = transfer;
        this.kind = kind;
    }

    @Override
    public Object call() throws Exception {
        if (kind == 1) {
            return ChainRepository.getWeb3j(transfer.chainId()).ethEstimateGas(transfer.toRequest()).send();
        }
        TransactionFactory factory = (TransactionFactory) owner;
        return factory.env.ethCall(transfer.toRequest(), DefaultBlockParameterName.LATEST).send();
    }
}
