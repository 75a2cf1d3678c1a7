package com.taltalor.token.entity;

/**
 * Outcome of checking a TokenScript file's XML signature. The DEBUG_ values are for scripts
 * loaded from the developer folder, which may be unsigned.
 */
public enum SigReturnType
{
    NO_TOKENSCRIPT,
    DEBUG_SIGNATURE_INVALID,
    DEBUG_NO_SIGNATURE,
    DEBUG_SIGNATURE_PASS,
    SIGNATURE_INVALID,
    NO_SIGNATURE,
    SIGNATURE_PASS
}
