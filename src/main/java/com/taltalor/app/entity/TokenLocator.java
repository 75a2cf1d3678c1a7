package com.taltalor.app.entity;

import com.taltalor.app.entity.tokenscript.TokenScriptFile;
import com.taltalor.token.entity.ContractInfo;

import java.util.List;
import java.util.Map;

/**
 * One TokenScript file found on the device and the contracts it serves, per chain. A file that
 * failed to parse is listed too, with the error, so the user can see why it does not apply.
 */
public class TokenLocator
{
    private final String name;
    public final Map<Long, List<String>> addresses;
    public final TokenScriptFile tokenScriptFile;
    public final boolean error;
    public final String errorMessage;

    public TokenLocator(String name, ContractInfo origins, TokenScriptFile file)
    {
        this(name, origins, file, false, "");
    }

    public TokenLocator(String name, ContractInfo origins, TokenScriptFile file, boolean error, String errorMessage)
    {
        this.name = name;
        this.addresses = origins.addresses;
        this.tokenScriptFile = file;
        this.error = error;
        this.errorMessage = errorMessage;
    }

    public String getFileName()
    {
        return name;
    }
}
