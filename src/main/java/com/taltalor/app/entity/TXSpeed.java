package com.taltalor.app.entity;

/**
 * The gas speed choices of the gas settings screen, slowest first; CUSTOM is the user's own
 * figures.
 */
public enum TXSpeed
{
    SLOW,
    STANDARD,
    FAST,
    RAPID,
    CUSTOM
}
