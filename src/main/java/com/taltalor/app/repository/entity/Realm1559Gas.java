/*
 * Keeps a map of fee suggestions as one JSON text column per chain and rebuilds the map on read.
 * setResultData turns each entry into a JSON object keyed by the speed's enum name. getResult
 * reverses this with TXSpeed.valueOf and BigInteger parsing. resultData and timeStamp are always
 * written as a pair.
 */
package com.taltalor.app.repository.entity;

import com.taltalor.app.entity.EIP1559FeeOracleResult;
import com.taltalor.app.entity.TXSpeed;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigInteger;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.Map;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * The last EIP-1559 fee suggestions read for a chain, one per speed, stored as JSON:
 * {"FAST":{"maxFeePerGas":"…","priorityFee":"…","baseFee":"…"}, …} with wei as decimal text.
 */
public class Realm1559Gas extends RealmObject
{
    @PrimaryKey
    private long chainId;
    private long timeStamp;
    private String resultData;

    public long getChainId() { return chainId; }
    public long getTimeStamp() { return timeStamp; }

    /**
     * If any JSON put fails, the method returns before assigning anything, so the earlier
     * resultData and timeStamp stay together unchanged.
     */
    public void setResultData(Map<TXSpeed, EIP1559FeeOracleResult> result, long timeStamp)
    {
        JSONObject json = new JSONObject();
        try
        {
            for (Map.Entry<TXSpeed, EIP1559FeeOracleResult> entry : result.entrySet())
            {
                JSONObject fee = new JSONObject();
                fee.put("maxFeePerGas", entry.getValue().maxFeePerGas.toString());
                fee.put("priorityFee", entry.getValue().priorityFee.toString());
                fee.put("baseFee", entry.getValue().baseFee.toString());
                // The key is name(), which getResult turns back with valueOf. Renaming a TXSpeed
                // constant makes stored entries with the old name stop the read at that key.
                json.put(entry.getKey().name(), fee);
            }
        }
        catch (JSONException e)
        {
            return;
        }
        // Assigned only after the whole map has serialised.
        this.resultData = json.toString();
        this.timeStamp = timeStamp;
    }

    /** The stored suggestions by speed; empty when nothing readable is stored. */
    public Map<TXSpeed, EIP1559FeeOracleResult> getResult()
    {
        // EnumMap iterates in TXSpeed declaration order, whatever order the JSON keys come back
        // in.
        Map<TXSpeed, EIP1559FeeOracleResult> result = new EnumMap<>(TXSpeed.class);
        if (resultData == null) return result;
        try
        {
            JSONObject json = new JSONObject(resultData);
            Iterator<String> keys = json.keys();
            while (keys.hasNext())
            {
                String key = keys.next();
                JSONObject fee = json.getJSONObject(key);
                // A non-numeric value throws NumberFormatException, which is an
                // IllegalArgumentException and so is caught below. An unknown speed name from
                // valueOf is caught the same way.
                result.put(TXSpeed.valueOf(key), new EIP1559FeeOracleResult(
                        new BigInteger(fee.getString("maxFeePerGas")),
                        new BigInteger(fee.getString("priorityFee")),
                        new BigInteger(fee.getString("baseFee"))));
            }
        }
        catch (JSONException | IllegalArgumentException e)
        {
            // A damaged entry ends the read; what was read so far is returned.
        }
        return result;
    }
}
