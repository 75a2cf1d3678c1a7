package com.taltalor.app.entity;

/**
 * A contract from the bundled list of known tokens: its address and whether it is a popular one
 * that token management lists first.
 */
public class UnknownToken
{
    public String address;
    public boolean isPopular;
}
