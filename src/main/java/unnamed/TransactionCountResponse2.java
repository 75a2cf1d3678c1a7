package unnamed;

import java.math.BigInteger;

public class TransactionCountResponse2 extends JsonRpcResponse2 {
    public BigInteger getTransactionCount() {
        // getResult() must hold a hex string; any other type throws ClassCastException.
        return AbiDecoder.decodeHexInteger((String) getResult());
    }
}
