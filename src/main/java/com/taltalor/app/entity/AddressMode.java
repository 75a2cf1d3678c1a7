package com.taltalor.app.entity;

/**
 * What the receive screen shows: the wallet address, a point-of-sale payment request, or a
 * contract address. Passed by ordinal in the "mode" extra.
 */
public enum AddressMode
{
    MODE_ADDRESS,
    MODE_POS,
    MODE_CONTRACT
}
