package com.taltalor.app.entity.attestation;

import com.taltalor.app.entity.EasAttestation;
import com.taltalor.app.entity.NetworkInfo;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.tokens.Attestation;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.entity.tokens.TokenInfo;
import com.taltalor.app.repository.entity.RealmAttestation;
import com.taltalor.token.tools.TokenDefinition;

import org.web3j.crypto.Hash;
import org.web3j.utils.Numeric;

import java.nio.charset.StandardCharsets;

import io.realm.Realm;
import unnamed.NetworkRegistry;
import unnamed.RealmProvider;

/**
 * Imports signed attestations into a wallet: makes the attestation token from what was scanned
 * or linked, names it after its TokenScript definition, and stores it in the wallet's Realm under
 * its chain, issuing contract and the hash of the attestation.
 */
public final class ImportAttestation {
    public final Wallet wallet;
    public final RealmProvider realmProvider;

    public ImportAttestation(Wallet wallet, RealmProvider realmProvider) {
        this.wallet = wallet;
        this.realmProvider = realmProvider;
    }

    /** The attestation's own part of its storage key: the Keccak hash of its text. */
    private static String attestationId(String attestation) {
        return Numeric.toHexString(Hash.sha3(attestation.getBytes(StandardCharsets.UTF_8)));
    }

    private static String networkName(long chainId) {
        NetworkInfo network = NetworkRegistry.getNetworkInfo(chainId);
        return network == null ? "" : network.getShortName();
    }

    /** The wallet's token for {@code attestation}, issued by the contract in {@code info}. */
    public static Attestation createAttestationToken(ImportAttestation svc, Attestation attestation, TokenInfo info) {
        Attestation token = new Attestation(info, networkName(info.chainId), attestation.getAttestation());
        token.setTokenWallet(svc.wallet.address);
        return token;
    }

    /** Makes the token for {@code attestation} and stores it in the wallet. */
    public static Attestation importFrom(ImportAttestation svc, Attestation attestation, TokenInfo info) {
        Attestation token = createAttestationToken(svc, attestation, info);
        try (Realm realm = svc.realmProvider.realmForWallet(svc.wallet)) {
            realm.executeTransaction(r -> storeAttestation(token, r));
        }
        return token;
    }

    /** The attestation {@code token} under the name its definition gives one item. */
    public static Attestation importFor(ImportAttestation svc, Token token, TokenDefinition definition) {
        Attestation attestation = (Attestation) token;
        String name = definition == null ? token.tokenInfo.name : definition.getTokenName(1);
        TokenInfo info = new TokenInfo(token.tokenInfo.address, name, token.tokenInfo.symbol,
                token.tokenInfo.decimals, true, token.tokenInfo.chainId);
        return createAttestationToken(svc, attestation, info);
    }

    /**
     * Names the scanned {@code token} after {@code definition} and stores it; {@code attestation}
     * is the import the token came from, kept when the token has no text of its own.
     */
    public static Attestation processAttestation(ImportAttestation svc, Attestation attestation, TokenDefinition definition,
            Attestation token) {
        Attestation source = token.getAttestation() == null ? attestation : token;
        Attestation named = importFor(svc, source, definition);
        return importFrom(svc, named, named.tokenInfo);
    }

    /**
     * Imports an EAS attestation: the token is issued by the attestation's verifying contract on
     * its chain; {@code text} is the attestation as it was received (link or encoded form).
     */
    public static Attestation processAttestation(ImportAttestation svc, EasAttestation eas, String text) {
        TokenInfo info = new TokenInfo(eas.verifyingContract, "Attestation", "ATTN", 0, true, eas.chainId);
        Attestation attestation = new Attestation(info, networkName(eas.chainId), text);
        return importFrom(svc, attestation, info);
    }

    /** Writes {@code attestation} to the wallet's Realm; runs inside a transaction. */
    public static void storeAttestation(Attestation attestation, Realm realm) {
        TokenInfo info = attestation.tokenInfo;
        String key = RealmProvider.attestationKey(info.chainId, info.address.toLowerCase(),
                attestationId(attestation.getAttestation()));
        RealmAttestation stored = realm.where(RealmAttestation.class).equalTo("address", key).findFirst();
        if (stored == null) {
            stored = realm.createObject(RealmAttestation.class, key);
        }
        stored.setName(info.name);
        stored.setAttestation(attestation.getAttestation());
        stored.setChainId(info.chainId);
    }

    /** Writes back a stored attestation changed outside the transaction. */
    public static void updateRealmAttestation(RealmAttestation attestation, Realm realm) {
        realm.insertOrUpdate(attestation);
    }
}
