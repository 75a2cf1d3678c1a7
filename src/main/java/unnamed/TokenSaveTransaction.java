package unnamed;

import com.taltalor.app.entity.ContractType;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.tokens.TokenInfo;
import com.taltalor.app.repository.entity.RealmToken;

import io.realm.Realm;

/**
 * Stores a token's details in the wallet's database: the row is keyed by contract and chain,
 * created when missing, and keeps its balance and times when it already exists. A new row starts
 * with a zero balance and the time it was added.
 */
public final class TokenSaveTransaction implements Realm.Transaction {
    public final RealmProvider storage;
    public final TokenInfo tokenInfo;
    public final ContractType contractType;
    public final Wallet wallet;
    public final int kind;

    public TokenSaveTransaction(RealmProvider storage, TokenInfo tokenInfo, ContractType contractType, Wallet wallet, int kind) {
        this.storage = storage;
        this.tokenInfo = tokenInfo;
        this.contractType = contractType;
        this.wallet = wallet;
        this.kind = kind;
    }

    @Override
    public void execute(Realm realm) {
        String key = RealmProvider.databaseKey(tokenInfo.chainId, tokenInfo.address);
        RealmToken row = realm.where(RealmToken.class).equalTo("address", key).findFirst();
        if (row == null) {
            row = realm.createObject(RealmToken.class, key);
            row.setAddedTime(System.currentTimeMillis());
            row.setBalance("0");
        }
        row.setName(tokenInfo.name);
        row.setSymbol(tokenInfo.symbol);
        row.setDecimals(tokenInfo.decimals);
        row.setChainId(tokenInfo.chainId);
        row.setInterfaceSpec(contractType.ordinal());
        row.setEnabled(tokenInfo.isEnabled);
    }
}
