package com.taltalor.token.entity;

import java.util.Map;

/**
 * One action a TokenScript offers on its tokens, with the attributes the action reads by name;
 * an action that reads none has no map.
 */
public class TSAction
{
    public Map<String, Attribute> attributes;
    /** The token contract's function the action's transaction calls; null when it sends none. */
    public String function;
    /** The function's arguments: type, reference and literal value. */
    public java.util.List<String[]> args;
}
