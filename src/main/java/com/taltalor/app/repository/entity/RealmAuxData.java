package com.taltalor.app.repository.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * A cached value keyed by a free-form instance key: a TokenScript function result, an event
 * read position, an image URL or a script hash. resultTime says when it was stored.
 */
public class RealmAuxData extends RealmObject
{
    @PrimaryKey
    private String instanceKey;
    private long chainId;
    private String tokenAddress;
    private String functionId;
    private String result;
    private long resultTime;
    private String resultReceivedTime;

    public String getInstanceKey() { return instanceKey; }
    public long getChainId() { return chainId; }
    public void setChainId(long chainId) { this.chainId = chainId; }
    public String getTokenAddress() { return tokenAddress; }
    public void setTokenAddress(String tokenAddress) { this.tokenAddress = tokenAddress; }
    public String getFunctionId() { return functionId; }
    public void setFunctionId(String functionId) { this.functionId = functionId; }
    public String getResult() { return result; }
    public void setResult(String result) { this.result = result; }
    public long getResultTime() { return resultTime; }
    public void setResultTime(long resultTime) { this.resultTime = resultTime; }

    /**
     * The part of the instance key after the token address, e.g. the event name of
     * "0xabc-1-Transfer"; "" when the key has no such part.
     */
    public String getStringExtra()
    {
        if (instanceKey == null) return "";
        String[] parts = instanceKey.split("-", 3);
        return parts.length < 3 ? "" : parts[2];
    }
}
