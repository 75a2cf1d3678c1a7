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

    public boolean usesTokenId()
    {
        return tokenIdRef;
    }
}
