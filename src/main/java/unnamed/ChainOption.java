package unnamed;

import java.math.BigDecimal;

/**
 * One token held by a TRON or Solana account, as listed in the multichain wallet, the token
 * management list and the Solana swap pickers. The native coin has an empty address.
 */
public final class ChainOption
{
    public final NetworkType chain;
    /** Contract (TRON) or mint (Solana) address; "" for the native coin. */
    public final String address;
    /** The Solana name for address: the token's mint. */
    public final String mint;
    /** The TRON name for address: the token's contract. */
    public final String contract;
    public final String symbol;
    public final String name;
    public final int decimals;
    /** Balance in the token's smallest unit, as an integer string. */
    public final String rawBalance;
    /** Balance in whole tokens, formatted for display. */
    public final String balance;
    public final String logo;
    /** Listed by the token registry or the chain's explorer; unlisted tokens can be filtered out. */
    public final boolean verified;
    /** USD value of the holding as reported by the source, "" when it reports none. */
    public final String usdValue;
    /** Whether usdValue holds a number. */
    public final boolean hasPrice;
    /** usdValue as a number, 0 when there is none. */
    public final double price;

    public ChainOption(NetworkType chain, String address, String symbol, String name, int decimals,
            String rawBalance, String balance, String logo, boolean verified, String usdValue)
    {
        this.chain = chain;
        this.address = address == null ? "" : address;
        this.mint = this.address;
        this.contract = this.address;
        this.symbol = symbol == null ? "" : symbol;
        this.name = name == null ? "" : name;
        this.decimals = decimals;
        this.rawBalance = rawBalance == null ? "0" : rawBalance;
        this.balance = balance == null ? "0" : balance;
        this.logo = logo == null ? "" : logo;
        this.verified = verified;
        this.usdValue = usdValue == null ? "" : usdValue;
        double parsed = 0d;
        boolean known = false;
        try
        {
            if (!this.usdValue.trim().isEmpty())
            {
                parsed = new BigDecimal(this.usdValue.trim()).doubleValue();
                known = true;
            }
        }
        catch (NumberFormatException e)
        {
            known = false;
        }
        this.hasPrice = known;
        this.price = parsed;
    }
}
