package com.taltalor.app.entity;

/**
 * How a wallet holds its key, and the marker rows of the wallet list. Stored wallets keep the
 * name, so constants may be added but not renamed.
 */
public enum WalletType
{
    NOT_DEFINED,
    KEYSTORE,
    KEYSTORE_LEGACY,
    HDKEY,
    WATCH,
    TEXT_MARKER,
    HARDWARE,
    LARGE_TITLE
}
