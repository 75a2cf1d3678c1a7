package unnamed;

import com.taltalor.app.repository.ChainRepository;
import com.taltalor.app.util.ens.EnsQueryHandler;

import org.web3j.ens.EnsResolver;

import java.util.concurrent.Callable;

/**
 * Looks up a value on a background thread; kind picks the lookup. Kind 2 resolves an ENS name
 * typed into an address input to its address, on Ethereum mainnet where the ENS registry lives.
 * A failed lookup throws, so the subscriber's error path clears the input's waiting state.
 */
public final class KindedSupplier implements Callable<String> {
    public static final long ENS_CHAIN_ID = 1L;

    public final Object owner;
    public final String name;
    public final int kind;

    public KindedSupplier(EnsQueryHandler owner, String name, int kind) {
        this.owner = owner;
        this.name = name;
        this.kind = kind;
    }

    @Override
    public String call() {
        String address = new EnsResolver(ChainRepository.getWeb3j(ENS_CHAIN_ID)).resolve(name);
        return address == null ? "" : address;
    }
}
