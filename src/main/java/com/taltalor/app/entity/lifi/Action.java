package com.taltalor.app.entity.lifi;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * What a quoted route swaps: tokens and chains on both sides, the amount in (smallest units), the
 * slippage as a fraction (0.005 = 0.5 %), and the sending and receiving addresses.
 */
public class Action
{
    public long fromChainId;
    public long toChainId;
    public Token fromToken;
    public Token toToken;
    public String fromAmount;
    public double slippage;
    public String fromAddress;
    public String toAddress;

    /**
     * How many toToken one fromToken is worth at the tokens' USD prices, to four places (e.g.
     * "3000.5"); "" when either price is unknown.
     */
    public String getCurrentPrice()
    {
        try
        {
            BigDecimal from = new BigDecimal(fromToken.priceUSD);
            BigDecimal to = new BigDecimal(toToken.priceUSD);
            if (to.signum() <= 0)
            {
                return "";
            }
            BigDecimal price = from.divide(to, 4, RoundingMode.DOWN);
            return price.signum() == 0 ? "0" : price.stripTrailingZeros().toPlainString();
        }
        catch (RuntimeException e)
        {
            return "";
        }
    }
}
