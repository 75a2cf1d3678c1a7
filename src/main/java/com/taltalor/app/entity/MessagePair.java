package com.taltalor.app.entity;

/**
 * A message to sign: the part that is signed (selection) and the full text shown to the user.
 */
public class MessagePair
{
    public final String selection;
    public final String message;

    public MessagePair(String selection, String message)
    {
        this.selection = selection;
        this.message = message;
    }
}
