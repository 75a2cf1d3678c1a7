package com.taltalor.token.tools;

import java.math.BigInteger;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;

import org.web3j.utils.Numeric;

import com.taltalor.app.entity.CryptoFunctions;
import com.taltalor.token.entity.MagicLinkData;

/**
 * Reads and writes magic links: a link's last path segment is the URL-safe base64 of a signed
 * order followed by the issuer's 65-byte signature over it. The order is laid out as a one-byte
 * prefix, the amount (32 bytes), the expiry in seconds (8 bytes), the nonce (32 bytes), the
 * token contract (20 bytes) and then one 32-byte token id per token handed over.
 */
public class ParseMagicLink
{
    public static final String DEFAULT_LINK_HOST = "https://magiclink.example/";
    private static final int PREFIX_LENGTH = 1;
    private static final int WORD = 32;
    private static final int EXPIRY_LENGTH = 8;
    private static final int ADDRESS_LENGTH = 20;
    private static final int SIGNATURE_LENGTH = 65;
    private static final int ORDER_HEADER = PREFIX_LENGTH + WORD + EXPIRY_LENGTH + WORD + ADDRESS_LENGTH;

    private final CryptoFunctions cryptoFunctions;
    /** Link host per chain id; chains without an entry (or a null map) use the default host. */
    private final Map<Long, String> linkHosts;

    public ParseMagicLink(CryptoFunctions cryptoFunctions, Map<Long, String> linkHosts)
    {
        this.cryptoFunctions = cryptoFunctions;
        this.linkHosts = linkHosts;
    }

    /**
     * Splits a link into the order and its signature. A link too short to hold the order header
     * and a signature, or whose token ids don't fill whole words, is rejected.
     */
    public MagicLinkData parseUniversalLink(String link)
    {
        String payload = link.trim();
        int slash = payload.lastIndexOf('/');
        if (slash >= 0)
        {
            payload = payload.substring(slash + 1);
        }
        byte[] bytes = Base64.getUrlDecoder().decode(payload);
        int orderLength = bytes.length - SIGNATURE_LENGTH;
        if (orderLength < ORDER_HEADER || (orderLength - ORDER_HEADER) % WORD != 0)
        {
            throw new IllegalArgumentException("Malformed magic link");
        }

        MagicLinkData data = new MagicLinkData();
        int pos = 0;
        data.prefix = Arrays.copyOfRange(bytes, pos, pos + PREFIX_LENGTH);
        pos += PREFIX_LENGTH;
        data.amount = new BigInteger(1, Arrays.copyOfRange(bytes, pos, pos + WORD));
        pos += WORD;
        data.expiry = new BigInteger(1, Arrays.copyOfRange(bytes, pos, pos + EXPIRY_LENGTH)).longValue();
        pos += EXPIRY_LENGTH;
        data.nonce = new BigInteger(1, Arrays.copyOfRange(bytes, pos, pos + WORD));
        pos += WORD;
        data.contractAddress = Numeric.toHexString(Arrays.copyOfRange(bytes, pos, pos + ADDRESS_LENGTH));
        pos += ADDRESS_LENGTH;
        List<BigInteger> tokenIds = new ArrayList<>();
        while (pos < orderLength)
        {
            tokenIds.add(new BigInteger(1, Arrays.copyOfRange(bytes, pos, pos + WORD)));
            pos += WORD;
        }
        data.tokenIds = tokenIds;
        data.signature = Arrays.copyOfRange(bytes, orderLength, bytes.length);
        return data;
    }

    /** The address that signed the order: the link's issuer. */
    public String getOwnerKey(MagicLinkData data) throws SignatureException
    {
        BigInteger publicKey = cryptoFunctions.signedMessageToKey(orderBytes(data), data.signature);
        return cryptoFunctions.getAddressFromKey(publicKey);
    }

    /** Appends the issuer's signature to the order bytes and puts the result on the chain's link host. */
    public String completeUniversalLink(long chainId, byte[] order, byte[] signature)
    {
        byte[] linkBytes = Arrays.copyOf(order, order.length + signature.length);
        System.arraycopy(signature, 0, linkBytes, order.length, signature.length);
        String host = linkHosts != null ? linkHosts.get(chainId) : null;
        return (host != null ? host : DEFAULT_LINK_HOST)
                + Base64.getUrlEncoder().withoutPadding().encodeToString(linkBytes);
    }

    /** The order bytes exactly as they were signed, rebuilt from the parsed fields. */
    public static byte[] orderBytes(MagicLinkData data)
    {
        int length = ORDER_HEADER + data.tokenIds.size() * WORD;
        byte[] order = new byte[length];
        int pos = 0;
        System.arraycopy(data.prefix, 0, order, pos, PREFIX_LENGTH);
        pos += PREFIX_LENGTH;
        pos = put(order, pos, data.amount, WORD);
        pos = put(order, pos, BigInteger.valueOf(data.expiry), EXPIRY_LENGTH);
        pos = put(order, pos, data.nonce, WORD);
        pos = put(order, pos, Numeric.toBigInt(data.contractAddress), ADDRESS_LENGTH);
        for (BigInteger id : data.tokenIds)
        {
            pos = put(order, pos, id, WORD);
        }
        return order;
    }

    private static int put(byte[] target, int pos, BigInteger value, int length)
    {
        byte[] bytes = Numeric.toBytesPadded(value, length);
        System.arraycopy(bytes, 0, target, pos, length);
        return pos + length;
    }
}
