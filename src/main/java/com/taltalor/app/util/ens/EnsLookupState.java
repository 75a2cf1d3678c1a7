package com.taltalor.app.util.ens;

/**
 * The state of the ENS look-up behind an address input: the number the last answer carried,
 * kept so a late answer can be told from the current one.
 */
public final class EnsLookupState {
    public Long value;
}
