package com.taltalor.app.util.ens;

/**
 * Handles the names typed into an address input: each non-empty name is looked up on ENS, and
 * an empty one gives an empty answer without a look-up.
 */
public final class EnsQueryHandler {
}
