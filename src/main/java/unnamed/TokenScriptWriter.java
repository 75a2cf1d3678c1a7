/*
 * Callback with two roles. As a ThrowingFunction (kinds 0 and 1) it chains node requests that end
 * in building and sending a Transfer. As a Realm transaction (kind 2) it creates or updates the
 * RealmTokenScriptData row for a token script. The owner field holds a TransactionFactory or an
 * AssetDefinitionService, depending on the constructor used, and payload holds a BigInteger or a
 * TokenDefinition, so each path casts them back.
 */
package unnamed;

import org.web3j.protocol.Web3j;

import com.taltalor.app.repository.entity.RealmTokenScriptData;
import com.taltalor.app.service.AssetDefinitionService;
import com.taltalor.token.tools.TokenDefinition;

import io.realm.Realm;

import java.math.BigInteger;

public final class TokenScriptWriter implements ThrowingFunction, Realm.Transaction {

    public final long contractId;
    public final String scriptKey;
    public final String filePath;
    public final Object payload;
    public final Object owner;
    public final int kind;

    public TokenScriptWriter(TransactionFactory owner, long contractId, String scriptKey, BigInteger setAddr, String payload, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.contractId = contractId;
        this.scriptKey = scriptKey;
        // The BigInteger goes into payload and the String parameter named payload goes into
        // filePath; apply reads them back from those fields.
        this.payload = setAddr;
        this.filePath = payload;
    }

    @Override
    public final Object apply(Object arg) {
        switch (this.kind) {
            case 0:
                TransactionFactory factory = (TransactionFactory)this.owner;
                BigInteger setAddr = (BigInteger)payload;
                org.web3j.protocol.core.Response resp = (org.web3j.protocol.core.Response)arg;
                // An error response when contractId is 1 starts a second lookup, whose result is
                // fed to a kind 1 writer with the same fields; any other response is mapped
                // directly.
                if (resp.hasError() && this.contractId == 1) {
                    DatabaseHolder registry = factory.registry;
                    Web3j env = factory.env;
                    ((NetworkRegistry)registry).getClass();
                    Request request = new Request(env, "0xd8dA6BF26964aF9D7eEd9e03E53415D37aA96045", 0);

                    BlockingSingle single = new BlockingSingle(request, 3);
                    return new BranchingEmitter(single, new TokenScriptWriter(factory, this.contractId, this.scriptKey, setAddr, this.filePath, 1), 0);
                } else {
                    return new BlockingSingle(new ResultMapper(resp, 7), 3);
                }

            default:
                factory = (TransactionFactory)this.owner;
                setAddr = (BigInteger)payload;
                BigInteger account = (BigInteger)arg;

                // Kind 1 receives the account value from the previous lookup and sends it together
                // with the chain id derived from contractId.
                BigInteger chainId = NetworkRegistry.toChainId(this.contractId);
                return new BlockingSingle(
                    new TransferNodeCall(
                        factory,
                        new Transfer("0xd8dA6BF26964aF9D7eEd9e03E53415D37aA96045", account, factory.settings, chainId, this.scriptKey, setAddr, this.filePath),
                        0
                    ),
                    3
                );
        }
    }

    @Override
    public final void execute(Realm realm) {
        AssetDefinitionService owner = (AssetDefinitionService)this.owner;
        TokenDefinition def = (TokenDefinition)this.payload;

        String contractKey = owner.getTokenScriptKey(this.contractId, this.scriptKey);
        // Looks the row up by its instance key and creates it with that key when absent, so
        // repeated runs update one row per key.
        RealmTokenScriptData token = (RealmTokenScriptData)MiscHelpers.findFirstEqualTo(realm, RealmTokenScriptData.class, "instanceKey", contractKey);
        if (token == null) {
            token = (RealmTokenScriptData)realm.createObject(RealmTokenScriptData.class, contractKey);
        }

        token.setFilePath(this.filePath);
        token.setViewList(def.getViews());
        token.setNames(def.getTokenNameList());
        token.setHasEvents(def.hasEvents());
        token.setViewList(def.getViews());
        token.setSchemaUID(def.getAttestationSchemaUID());
        // The hash is set to the fixed marker bundled instead of a computed file hash.
        token.setFileHash("bundled");
    }

    public TokenScriptWriter(AssetDefinitionService owner, long contractId, String scriptKey, String filePath, TokenDefinition definition) {
        this.kind = 2;
        this.owner = owner;
        this.contractId = contractId;
        this.scriptKey = scriptKey;
        this.filePath = filePath;
        this.payload = definition;
    }
}
