package unnamed;

import java.math.BigInteger;

/**
 * A chain's current legacy gas price in wei: the base of every fee suggestion on a chain that
 * has no EIP-1559 fee history.
 */
public interface FeeProvider {
    BigInteger getGasPrice();
}
