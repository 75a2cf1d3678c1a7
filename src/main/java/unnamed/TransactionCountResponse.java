/*
 * Decodes the response's result, cast to String, into a BigInteger transaction count.
 */
package unnamed;

import java.math.BigInteger;

public class TransactionCountResponse extends Web3Response {
    public BigInteger getTransactionCount() {
        return AbiDecoder.decodeQuantity((String) getResult());
    }
}
