package com.taltalor.token.entity;

import java.math.BigInteger;

/**
 * What a token script gives a token: its attributes, each with the text shown for it.
 */
public class TokenScriptResult
{
    /**
     * One attribute's value. Attributes the user is asked for are marked, so the values read from
     * the chain can be told from what the user typed.
     */
    public static class Attribute
    {
        public final String id;
        public final String name;
        public final BigInteger value;
        public final String text;
        public boolean userInput;

        public Attribute(String id, String name, BigInteger value, String text)
        {
            this.id = id;
            this.name = name;
            this.value = value;
            this.text = text;
        }
    }
}
