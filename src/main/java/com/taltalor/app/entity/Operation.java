package com.taltalor.app.entity;

/**
 * What the key service is asked to do once the user has authenticated.
 */
public enum Operation
{
    CREATE_KEYSTORE_KEY,
    FETCH_MNEMONIC,
    UPGRADE_HD_KEY,
    UPGRADE_KEYSTORE_KEY
}
