package com.taltalor.token.entity;

/**
 * One input or value element of a TokenScript action, with the value it holds once filled in or
 * converted (an "<error>" prefix marks a value that could not be converted).
 */
public class TokenscriptElement
{
    public String value;
}
