package com.taltalor.app.entity;

import com.taltalor.token.entity.EthereumMessage;
import com.taltalor.token.entity.SignMessageType;

/**
 * A message to sign: the selection it names and the full text, which is what is signed (as a
 * plain message) and shown to the user.
 */
public class MessagePair extends EthereumMessage
{
    public final String selection;

    public MessagePair(String selection, String message)
    {
        super(message, "", -1, SignMessageType.SIGN_MESSAGE);
        this.selection = selection;
    }
}
