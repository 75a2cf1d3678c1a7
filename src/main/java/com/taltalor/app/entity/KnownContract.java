package com.taltalor.app.entity;

import com.google.gson.annotations.SerializedName;

import java.util.Collections;
import java.util.List;

/**
 * The bundled list of well-known mainnet token contracts (asset known_contract.json); a disabled
 * token found here and marked popular is offered first when managing tokens.
 */
public class KnownContract
{
    @SerializedName("MainNet")
    private List<UnknownToken> mainNet;

    public List<UnknownToken> getMainNet()
    {
        return mainNet == null ? Collections.<UnknownToken>emptyList() : mainNet;
    }
}
