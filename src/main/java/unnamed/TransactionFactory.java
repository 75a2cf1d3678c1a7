package unnamed;

import org.web3j.protocol.Web3j;

import java.math.BigInteger;

/**
 * What building a script's transactions needs: the networks, the node to ask and the gas price to
 * offer.
 */
public final class TransactionFactory {
    public final DatabaseHolder registry;
    public final Web3j env;
    public final BigInteger settings;

    public TransactionFactory(DatabaseHolder registry, Web3j env, BigInteger settings) {
        this.registry = registry;
        this.env = env;
        this.settings = settings;
    }
}
