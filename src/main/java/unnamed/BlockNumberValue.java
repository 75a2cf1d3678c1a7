/*
 * Wraps a block number so it can be passed wherever web3j expects a DefaultBlockParameter. Through
 * @JsonValue, Jackson writes the object as the string getValue returns, which is the hex form
 * AbiDecoder.toHexString gives for the number.
 */
package unnamed;

import java.math.BigInteger;

import com.fasterxml.jackson.annotation.JsonValue;
import org.web3j.protocol.core.DefaultBlockParameter;

public class BlockNumberValue implements DefaultBlockParameter  {
    private BigInteger blockNumber;

    public BlockNumberValue(BigInteger blockNumber) {
        this.blockNumber = blockNumber;
    }

    public BlockNumberValue(long blockNumber) {
        this(BigInteger.valueOf(blockNumber));
    }

    public BigInteger getBlockNumber() {
        return blockNumber;
    }

    @Override
    @JsonValue
    public String getValue() {
        return AbiDecoder.toHexString(blockNumber);
    }
}
