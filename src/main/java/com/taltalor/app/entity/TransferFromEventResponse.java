package com.taltalor.app.entity;

import org.web3j.abi.datatypes.generated.Uint16;
import org.web3j.protocol.core.methods.response.BaseEventResponse;

import java.util.List;

/**
 * A decoded TransferFrom event of a ticket contract: who sent, who received, and the indices of
 * the tickets that moved.
 */
public class TransferFromEventResponse extends BaseEventResponse
{
    public String _from;
    public String _to;
    public List<Uint16> _indices;
}
