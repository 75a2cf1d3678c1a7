/*
 * Gathers the claim's fields into a map of strings and adds the signature's r, s and v through
 * ClaimService.addSignature. ClaimService.postClaim then appends the map as a key-sorted query to
 * the paymaster URL and POSTs it, so a call depends on that service's client and timeouts.
 */
package unnamed;

import java.math.BigInteger;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Asks the paymaster to claim a magic link's tokens for the recipient, paying the gas itself. The
 * result is the hash of the paymaster's transaction; a claim refused or not sent throws.
 */
public final class ClaimRequest implements Callable<String> {
    public final ClaimService service;
    public final String txDataFunction;
    public final List<BigInteger> tokenIds;
    public final String contractAddress;
    public final String recipient;
    public final long expiry;
    public final long chainId;
    public final byte[] signature;

    public ClaimRequest(ClaimService service, String txDataFunction, List<BigInteger> tokenIds, String contractAddress,
            String recipient, long expiry, long chainId, byte[] signature) {
        this.service = service;
        this.txDataFunction = txDataFunction;
        this.tokenIds = tokenIds;
        this.contractAddress = contractAddress;
        this.recipient = recipient;
        this.expiry = expiry;
        this.chainId = chainId;
        this.signature = signature;
    }

    @Override
    public String call() throws Exception {
        StringBuilder url = new StringBuilder("https://paymaster.example/api/claimToken");
        HashMap<String, String> data = new HashMap<>();
        StringBuilder ids = new StringBuilder();
        // Token ids go in decimal, joined by commas with no spaces: ids 5 and 12 give "5,12", and
        // an empty list gives "".
        for (BigInteger id : tokenIds) {
            ids.append(ids.length() == 0 ? "" : ",").append(id.toString(10));
        }
        data.put("tokens", ids.toString());
        data.put("function", txDataFunction);
        data.put("contractAddress", contractAddress);
        data.put("recipient", recipient);
        data.put("expiry", String.valueOf(expiry));
        data.put("networkId", String.valueOf(chainId));
        // A null signature, or one that is not 65 bytes, adds no r, s or v, and the request is
        // still sent.
        ClaimService.addSignature(data, signature);
        // A status outside 2xx throws IOException; otherwise the result is the response's "hash"
        // field, or "" when that field is absent.
        return service.postClaim(url, data);
    }
}
