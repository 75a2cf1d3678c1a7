package com.taltalor.app.entity;

/**
 * Receives the taps on a function button bar: the button's label and its string resource id.
 * Screens that only show the bar need not act on it.
 */
public interface StandardFunctionInterface
{
    default void handleClick(String action, int actionId)
    {
    }
}
