package com.taltalor.app.entity.okx;

import com.taltalor.app.entity.ContractType;

/**
 * The token standards the OKLink holdings lists are asked for, one list per standard.
 */
public enum OkProtocolType
{
    ERC_20("token_20"),
    ERC_721("token_721"),
    ERC_1155("token_1155");

    /** The protocolType query value OKLink expects. */
    public final String value;

    OkProtocolType(String value)
    {
        this.value = value;
    }

    public static ContractType getStandardType(OkProtocolType type)
    {
        switch (type)
        {
            case ERC_721:
                return ContractType.ERC721;
            case ERC_1155:
                return ContractType.ERC1155;
            case ERC_20:
            default:
                return ContractType.ERC20;
        }
    }
}
