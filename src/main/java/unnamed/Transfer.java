package unnamed;

import com.taltalor.app.entity.NetworkInfo;

import org.web3j.protocol.core.methods.request.Transaction;

import java.math.BigInteger;

/**
 * A call or transaction to put to a node before it is sent: sender, nonce, gas price, the chain
 * (a network or its id), recipient (none for a contract creation), value and data.
 */
public final class Transfer {
    public final String from;
    public final BigInteger nonce;
    public final BigInteger gasPrice;
    public final Object chain;
    public final String to;
    public final BigInteger value;
    public final String data;

    public Transfer(String from, BigInteger nonce, BigInteger gasPrice, Object chain, String to, BigInteger value,
                    String data) {
        this.from = from;
        this.nonce = nonce;
        this.gasPrice = gasPrice;
        this.chain = chain;
        this.to = to;
        this.value = value;
        this.data = data;
    }

    public long chainId() {
        if (chain instanceof NetworkInfo) {
            return ((NetworkInfo) chain).chainId;
        }
        return chain instanceof BigInteger ? ((BigInteger) chain).longValue() : 1L;
    }

    /** The node request; a zero gas price is left out so the node uses its own. */
    public Transaction toRequest() {
        BigInteger price = gasPrice != null && gasPrice.signum() > 0 ? gasPrice : null;
        return new Transaction(from, nonce, price, null, to, value, data);
    }
}
