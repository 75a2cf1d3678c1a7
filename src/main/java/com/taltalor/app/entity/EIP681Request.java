/*
 * Builds EIP-681 request URIs from a recipient, an optional token contract, a chain id and an
 * amount in the smallest unit. The three-argument constructor leaves the contract null for a
 * native payment. The caller chooses generateRequest or generateERC20Request, and both add the
 * amount only when it is positive.
 */
package com.taltalor.app.entity;

import java.math.BigDecimal;

/**
 * An EIP-681 payment request for the receive QR code: a native payment
 * ("ethereum:&lt;address&gt;@&lt;chainId&gt;?value=&lt;wei&gt;") or an ERC-20 transfer
 * ("ethereum:&lt;token&gt;@&lt;chainId&gt;/transfer?address=&lt;recipient&gt;&amp;uint256=&lt;amount&gt;").
 */
public class EIP681Request
{
    private final String address;
    private final String contractAddress;
    private final long chainId;
    private final BigDecimal weiValue;

    public EIP681Request(String address, long chainId, BigDecimal weiValue)
    {
        this(address, null, chainId, weiValue);
    }

    public EIP681Request(String address, String contractAddress, long chainId, BigDecimal weiValue)
    {
        this.address = address;
        this.contractAddress = contractAddress;
        this.chainId = chainId;
        // A null amount becomes zero, so signum never meets null and the amount parameter is
        // simply left out.
        this.weiValue = weiValue == null ? BigDecimal.ZERO : weiValue;
    }

    public String generateRequest()
    {
        StringBuilder sb = new StringBuilder("ethereum:").append(address).append('@').append(chainId);
        // Zero or negative amounts give the bare "ethereum:0xabc@1" form.
        if (weiValue.signum() > 0)
        {
            sb.append("?value=").append(amount());
        }
        return sb.toString();
    }

    public String generateERC20Request()
    {
        // The token contract is the URI target, and the recipient goes in the address parameter.
        StringBuilder sb = new StringBuilder("ethereum:").append(contractAddress).append('@').append(chainId)
                .append("/transfer?address=").append(address);
        if (weiValue.signum() > 0)
        {
            sb.append("&uint256=").append(amount());
        }
        return sb.toString();
    }

    /** Amounts are in the smallest unit, so any fraction is dropped. */
    private String amount()
    {
        // toBigInteger truncates, so 1.9 becomes "1", and its toString writes plain digits: 1E+18
        // gives "1000000000000000000", with no exponent.
        return weiValue.toBigInteger().toString();
    }
}
