package com.taltalor.app.entity;

import java.util.List;

/**
 * Result of eth_feeHistory, as the node returns it: base fee per gas of each block in the range
 * plus the next one (hex), the fraction of gas used per block, the first block of the range (hex),
 * and per block the priority fees (hex) at the requested reward percentiles.
 */
public class FeeHistory
{
    public List<String> baseFeePerGas;
    public List<Double> gasUsedRatio;
    public String oldestBlock;
    public List<List<String>> reward;
}
