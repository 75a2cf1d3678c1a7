package com.taltalor.token.entity;

/**
 * A message waiting for the user's signature, as shown in the sign sheet and passed to the
 * signer.
 */
public interface Signable
{
    SignMessageType getMessageType();

    /** Chain the typed data names in its domain, or -1 when the message names none. */
    long getChainId();

    /** URL of the dapp or peer that asked for the signature. */
    String getOrigin();

    /** The message as the user reads it. */
    CharSequence getUserMessage();

    /** The exact bytes to sign (for personal messages, with the EIP-191 prefix applied). */
    byte[] getPrehash();
}
