package com.taltalor.token.entity;

import java.math.BigInteger;

/**
 * A contract event a TokenScript listens for, with the block up to which its logs have been read.
 */
public class EventDefinition
{
    public BigInteger readBlock;
}
