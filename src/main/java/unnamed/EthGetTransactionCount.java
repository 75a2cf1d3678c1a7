package unnamed;

import java.math.BigInteger;

public class EthGetTransactionCount extends Web3Response {
    public BigInteger getTransactionCount() {
        // getResult() must hold a hex string; any other type throws ClassCastException.
        return AbiDecoder.decodeHexInteger((String) getResult());
    }
}
