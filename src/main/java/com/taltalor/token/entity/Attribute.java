package com.taltalor.token.entity;

/**
 * One attribute a TokenScript declares for its tokens or asks the user for: the name it is
 * shown and referred to by.
 */
public class Attribute
{
    public String name;
    /** True when the attribute's origin refers to the token id, so each id has its own value. */
    public boolean tokenIdRef;
    /** The contract function whose answer is the value; null when it is not read from the chain. */
    public String function;
    /** The type the function answers as: "address", "utf8", else a number. */
    public String as;
    /** The function's arguments: type, reference and literal value. */
    public java.util.List<String[]> args;

    public boolean usesTokenId()
    {
        return tokenIdRef;
    }
}
