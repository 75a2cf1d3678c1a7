package unnamed;

import java.math.BigInteger;

public class BlockNumberValue implements NumericValue  {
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

    /**
     * Formats the block number as hex through AbiDecoder. The long constructor widens the value
     * through BigInteger.valueOf.
     */
    @Override
    @fp2
    public String getValue() {
        return AbiDecoder.toHexString(blockNumber);
    }
}
