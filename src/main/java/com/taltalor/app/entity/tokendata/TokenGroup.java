package com.taltalor.app.entity.tokendata;

/**
 * The section a token is listed under; lists sort by this order, so spam always comes last.
 */
public enum TokenGroup
{
    ASSET,
    DEFI,
    GOVERNANCE,
    NFT,
    ATTESTATION,
    SPAM
}
