package com.taltalor.token.entity;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.List;

/**
 * A run of token ids of one contract shown (and sent or redeemed) together. exposeRadio shows a
 * selection radio on the row; isChecked is its state.
 */
public class TicketRange
{
    public final String contractAddress;
    public final List<BigInteger> tokenIds;
    public boolean exposeRadio;
    public boolean isChecked;

    public TicketRange(BigInteger tokenId, String contractAddress)
    {
        this.contractAddress = contractAddress;
        this.tokenIds = new ArrayList<>();
        this.tokenIds.add(tokenId);
    }

    public TicketRange(List<BigInteger> tokenIds, String contractAddress, boolean isChecked)
    {
        this.contractAddress = contractAddress;
        this.tokenIds = new ArrayList<>(tokenIds);
        this.isChecked = isChecked;
    }
}
