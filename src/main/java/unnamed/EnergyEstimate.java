package unnamed;

/**
 * Energy a TRON contract call is expected to use and what burning TRX for it would cost, in sun.
 */
public final class EnergyEstimate
{
    public final long energy;
    public final long sunCost;

    public EnergyEstimate(long energy, long sunCost)
    {
        this.energy = energy;
        this.sunCost = sunCost;
    }
}
