package com.taltalor.app.entity;

/**
 * An Ethereum Attestation Service attestation as received: the chain it was made on and the EAS
 * contract that verifies it, which issues the wallet's attestation token.
 */
public final class EasAttestation {
    public final long chainId;
    public final String verifyingContract;

    public EasAttestation(long chainId, String verifyingContract) {
        this.chainId = chainId;
        this.verifyingContract = verifyingContract;
    }
}
