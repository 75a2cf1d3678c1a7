/*
 * Runs as a Realm write transaction that sets one collection id on each attestation in the list,
 * so the batch is filed in one commit.
 */
package unnamed;

import com.taltalor.app.repository.entity.RealmAttestation;

import java.util.List;

import io.realm.Realm;

/**
 * Files the given stored attestations under a token script's collection, in one write.
 */
public final class LocatorUpdateTransaction implements Realm.Transaction {
    public final List<RealmAttestation> attestations;
    public final String collectionId;
    public final int kind;

    public LocatorUpdateTransaction(List<RealmAttestation> attestations, String collectionId, int kind) {
        this.attestations = attestations;
        this.collectionId = collectionId;
        this.kind = kind;
    }

    @Override
    public void execute(Realm realm) {
        // Setters may change records here only because Realm calls execute inside an open write
        // transaction.
        for (RealmAttestation attestation : attestations) {
            attestation.setCollectionId(collectionId);
        }
    }
}
