/*
 * Decodes this response's string result into a BigInteger uncle count.
 */
package unnamed;

import java.math.BigInteger;

public class UncleCountResponse extends Web3Response
{
    public BigInteger getUncleCount()
    {
        String uncleData = (String)getResult();
        return AbiDecoder.decodeQuantity(uncleData);
    }
}
