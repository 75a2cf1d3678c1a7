package com.taltalor.app.entity.lifi;

import java.util.List;

/**
 * Tokens that can be swapped from one chain to another.
 */
public class Connection
{
    public List<Token> fromTokens;
    public List<Token> toTokens;
}
