package com.taltalor.app.entity;

import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.repository.entity.RealmAuxData;

import io.realm.Realm;

/**
 * How far the event log of one token has been read, kept in the wallet's Realm so a later sync
 * goes on from the last block read instead of starting over.
 */
public final class EventSync {
    /** Function id of the rows that hold a sync state. */
    public static final String SYNC_FUNCTION = "eventSync";

    public final Token token;

    public EventSync(Token token) {
        this.token = token;
    }

    /** The key of this token's sync row: contract, chain and the sync function. */
    public String syncKey() {
        return token.getAddress().toLowerCase() + "-" + token.tokenInfo.chainId + "-" + SYNC_FUNCTION;
    }

    /** Writes {@code state} as the sync's row; runs inside a Realm transaction. */
    public static void writeSyncState(EventSync sync, EventSyncState state, Realm realm) {
        String key = sync.syncKey();
        RealmAuxData row = realm.where(RealmAuxData.class).equalTo("instanceKey", key).findFirst();
        if (row == null) {
            row = realm.createObject(RealmAuxData.class, key);
        }
        row.setChainId(sync.token.tokenInfo.chainId);
        row.setTokenAddress(sync.token.getAddress());
        row.setFunctionId(SYNC_FUNCTION);
        row.setResult(state.phase);
        row.setResultTime(state.lastBlockRead);
    }
}
