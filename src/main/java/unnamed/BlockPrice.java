package unnamed;

/**
 * One confidence level of a block-price estimate from the gas price service: the chance of
 * inclusion in the next block (percent) and the fees that give it, in gwei.
 */
public final class BlockPrice
{
    public int confidence;
    public double price;
    public double maxPriorityFeePerGas;
    public double maxFeePerGas;
}
