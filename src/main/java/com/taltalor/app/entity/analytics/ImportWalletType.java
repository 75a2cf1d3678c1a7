package com.taltalor.app.entity.analytics;

/**
 * How an imported wallet's key was given; travels with the imported wallet to the caller.
 */
public enum ImportWalletType {
    SEED_PHRASE,
    KEYSTORE,
    /** An address only, held without a key. */
    WATCH
}
