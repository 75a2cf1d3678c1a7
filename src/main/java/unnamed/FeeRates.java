package unnamed;

/**
 * Bitcoin fee rates in sat/vB for slow (about an hour), normal (about half an hour) and fast
 * (next block) confirmation. fromServer is false for the built-in defaults used when the fee
 * service could not be read.
 */
public final class FeeRates
{
    public final long slowRate;
    /** The normal rate, used unless the user picks another. */
    public final long feeRate;
    public final long fastRate;
    public final boolean fromServer;

    public FeeRates(long slowRate, long feeRate, long fastRate, boolean fromServer)
    {
        this.slowRate = slowRate;
        this.feeRate = feeRate;
        this.fastRate = fastRate;
        this.fromServer = fromServer;
    }
}
