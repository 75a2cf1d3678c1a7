package unnamed;

/**
 * What a TRON contract call is expected to cost, from a simulation on TronGrid: the energy it
 * uses, the staked energy that covers part of it, the TRX burnt for the rest (in sun) and the
 * account balance. -1 for a cost means it could not be worked out.
 */
public final class TronEstimate {
    /** Sun burnt per unit of energy not covered by staking. */
    public static final long SUN_PER_ENERGY = 210L;

    public final long energy;
    public final long stakedEnergy;
    public final long costSun;
    public final long balanceSun;
    /** Bandwidth bytes of the call; the simulation does not report them, so 0 when unknown. */
    public final long bandwidth;
    public final String errorMessage;
    /** A simulation ran and answered. */
    public final boolean estimated;
    /** Both the account and the simulation could be read, so the cost is known. */
    public final boolean complete;
    public final boolean isValid;
    /** The simulation reported that the call would fail. */
    public final boolean hasError;
    /** The fee when the staked energy covers what it can. */
    public final long estimatedFeeSun;
    /** The fee when no staked energy is left, every unit being paid in TRX. */
    public final long maxFeeSun;

    public TronEstimate(long energy, long stakedEnergy, long costSun, long balanceSun, boolean energyReadOk,
            boolean accountReadOk, boolean simulated, String errorMessage) {
        this.energy = energy;
        this.stakedEnergy = stakedEnergy;
        this.costSun = costSun;
        this.balanceSun = balanceSun;
        this.bandwidth = 0L;
        this.errorMessage = errorMessage == null ? "" : errorMessage;
        this.estimated = simulated;
        this.complete = energyReadOk && accountReadOk;
        this.isValid = complete;
        this.hasError = simulated && !this.errorMessage.trim().isEmpty();
        this.estimatedFeeSun = Math.max(0L, costSun);
        this.maxFeeSun = energy * SUN_PER_ENERGY;
    }
}
