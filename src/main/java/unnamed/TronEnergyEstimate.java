package unnamed;

/**
 * A TRON transfer's energy estimate with the sender's TRX balance (display text in TRX), so the
 * send dialog can warn when the balance does not cover the burn.
 */
public final class TronEnergyEstimate
{
    public final EnergyEstimate estimate;
    public final String balance;

    public TronEnergyEstimate(EnergyEstimate estimate, String balance)
    {
        this.estimate = estimate;
        this.balance = balance;
    }
}
