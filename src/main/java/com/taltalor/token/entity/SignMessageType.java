package com.taltalor.token.entity;

/**
 * Kind of data a dapp or WalletConnect peer asks the wallet to sign: eth_sign, personal_sign and
 * the eth_signTypedData variants (legacy, v3, v4).
 */
public enum SignMessageType
{
    SIGN_MESSAGE,
    SIGN_PERSONAL_MESSAGE,
    SIGN_TYPED_DATA,
    SIGN_TYPED_DATA_V3,
    SIGN_TYPED_DATA_V4
}
