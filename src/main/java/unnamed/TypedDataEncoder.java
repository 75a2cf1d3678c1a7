package unnamed;

import org.web3j.crypto.StructuredDataEncoder;

import java.io.IOException;
import java.math.BigInteger;

/**
 * Turns a typed-data message into the bytes that are signed: 0x19 0x01, the domain hash and the
 * message hash (EIP-712); the signer hashes them once more.
 */
public final class TypedDataEncoder {
    private TypedDataEncoder() {
    }

    /**
     * A message whose domain names another chain is refused, so a signature made here can't be
     * replayed on a chain the user didn't see.
     */
    public static byte[] encode(TypedMessage message, long chainId) throws IOException {
        StructuredDataEncoder encoder = new StructuredDataEncoder(message.json);
        String domainChain = encoder.jsonMessageObject.getDomain().getChainId();
        if (domainChain != null && !domainChain.isEmpty()) {
            BigInteger declared = domainChain.startsWith("0x")
                    ? new BigInteger(domainChain.substring(2), 16) : new BigInteger(domainChain);
            if (declared.longValue() != chainId) {
                throw new IllegalArgumentException("Typed data is for chain " + declared + ", not " + chainId);
            }
        }
        return encoder.getStructuredData();
    }
}
