package com.taltalor.token.entity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A contract a TokenScript names: its interface (e.g. "erc20") and the addresses it has on each
 * chain, by chain id.
 */
public class ContractInfo
{
    public final String contractInterface;
    public final Map<Long, List<String>> addresses;

    public ContractInfo(String contractInterface, Map<Long, List<String>> addresses)
    {
        this.contractInterface = contractInterface;
        this.addresses = addresses == null ? new HashMap<>() : addresses;
    }

    /** The chain of the first address listed, 0 when there is none. */
    public long getfirstChainId()
    {
        for (Map.Entry<Long, List<String>> entry : addresses.entrySet())
        {
            if (!entry.getValue().isEmpty()) return entry.getKey();
        }
        return 0;
    }

    /** The first address listed, "" when there is none. */
    public String getFirstAddress()
    {
        for (List<String> list : addresses.values())
        {
            if (!list.isEmpty()) return list.get(0);
        }
        return "";
    }
}
