package com.taltalor.app.entity.lifi;

import java.util.List;

/**
 * What a quoted route is expected to yield and cost: amounts in smallest units (toAmountMin after
 * slippage), USD values as given by the provider, fee and gas costs, and what approval the source
 * token needs (spender, whether approval or a permit can be skipped, whether the allowance must
 * be reset to zero first).
 */
public class Estimate
{
    public String fromAmount;
    public String toAmount;
    public String toAmountMin;
    public String fromAmountUSD;
    public String toAmountUSD;
    public String approvalAddress;
    public boolean skipApproval;
    public boolean skipPermit;
    public boolean approvalReset;
    public List<FeeCost> feeCosts;
    public List<GasCost> gasCosts;
}
