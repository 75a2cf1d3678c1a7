package com.taltalor.app.entity;

/**
 * What a scanned code turned out to be: its kind (address, payment, transfer, magic link, ...),
 * the address it names, the chain (1 unless the code says otherwise) and, for token transfers,
 * the contract function it calls.
 */
public class QRResult
{
    public final EIP681Type type;
    public final long chainId;
    private final String address;
    private String function;

    public QRResult(String address, long chainId, EIP681Type type)
    {
        this.address = address;
        this.chainId = chainId;
        this.type = type;
    }

    public String getAddress()
    {
        return address;
    }

    /** The function call of an EIP-681 token transfer, e.g. "transfer(address,uint256)"; else null. */
    public String getFunction()
    {
        return function;
    }

    public void setFunction(String function)
    {
        this.function = function;
    }
}
