package com.taltalor.token.entity;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.StandardCharsets;

import org.web3j.utils.Numeric;

/**
 * A plain or personal message to sign. Text given as 0x-hex is signed as the bytes it encodes
 * and shown as text where those bytes are readable.
 */
public class EthereumMessage implements Signable
{
    public final String message;
    public final String origin;
    public final long chainId;
    public final SignMessageType messageType;

    public EthereumMessage(String message, String origin, long chainId, SignMessageType messageType)
    {
        this.message = message == null ? "" : message;
        this.origin = origin;
        this.chainId = chainId;
        this.messageType = messageType;
    }

    @Override
    public SignMessageType getMessageType()
    {
        return messageType;
    }

    @Override
    public long getChainId()
    {
        return chainId;
    }

    @Override
    public String getOrigin()
    {
        return origin;
    }

    @Override
    public CharSequence getUserMessage()
    {
        try
        {
            return StandardCharsets.UTF_8.newDecoder().decode(ByteBuffer.wrap(messageBytes())).toString();
        }
        catch (CharacterCodingException e)
        {
            return message;
        }
    }

    /**
     * A personal message is prefixed as EIP-191 asks ("\u0019Ethereum Signed Message:\n" and the
     * byte length), so the signature cannot be replayed as a transaction.
     */
    @Override
    public byte[] getPrehash()
    {
        byte[] data = messageBytes();
        if (messageType != SignMessageType.SIGN_PERSONAL_MESSAGE)
        {
            return data;
        }
        byte[] prefix = ("\u0019Ethereum Signed Message:\n" + data.length).getBytes(StandardCharsets.UTF_8);
        byte[] out = new byte[prefix.length + data.length];
        System.arraycopy(prefix, 0, out, 0, prefix.length);
        System.arraycopy(data, 0, out, prefix.length, data.length);
        return out;
    }

    private byte[] messageBytes()
    {
        if (Numeric.containsHexPrefix(message) && message.length() % 2 == 0 && message.substring(2).matches("[0-9a-fA-F]*"))
        {
            return Numeric.hexStringToByteArray(message);
        }
        return message.getBytes(StandardCharsets.UTF_8);
    }
}
