package com.taltalor.app.entity;

/**
 * What a scanned or opened link asks for: an address, an EIP-681 payment, token transfer or
 * function call, a URL, a magic link, an attestation, a WalletConnect pairing, or something else.
 */
public enum EIP681Type
{
    ADDRESS,
    PAYMENT,
    TRANSFER,
    FUNCTION_CALL,
    URL,
    MAGIC_LINK,
    OTHER,
    OTHER_PROTOCOL,
    WALLET_CONNECT,
    ATTESTATION,
    EAS_ATTESTATION
}
