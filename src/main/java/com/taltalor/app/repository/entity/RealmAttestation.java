package com.taltalor.app.repository.entity;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * An attestation the user imported, keyed by chain, lower-cased issuer address and its id, with
 * the raw attestation and the names it is shown under.
 */
public class RealmAttestation extends RealmObject
{
    @PrimaryKey
    private String address;
    private String name;
    private String attestation;
    private String attestationLink;
    private String collectionId;
    private long chainId;

    public String getAddress() { return address; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getAttestation() { return attestation; }
    public void setAttestation(String attestation) { this.attestation = attestation; }
    public String getAttestationLink() { return attestationLink; }
    public void setAttestationLink(String attestationLink) { this.attestationLink = attestationLink; }
    public String getCollectionId() { return collectionId; }
    public void setCollectionId(String collectionId) { this.collectionId = collectionId; }
    public long getChainId() { return chainId; }
    public void setChainId(long chainId) { this.chainId = chainId; }
}
