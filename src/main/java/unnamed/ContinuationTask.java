/*
 * Bundles several unrelated callbacks behind one class. A constructor stores two operands, a long
 * and an int kind, and each interface method casts first and second to the types its branch
 * expects. execute(Realm) writes price tickers or a token's last block. accept applies a signing
 * result or syncs wallet tokens from an explorer listing. The one-argument apply covers script,
 * dropped-event counting, receipt polling, token-card lookup, transaction-building and signing
 * steps. The other methods emit filter events or run a database step with a deadline. Callers must
 * pair each kind with its method and operand types.
 */
package unnamed;

import org.web3j.crypto.RawTransaction;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.util.Pair;

import com.taltalor.app.entity.Transaction;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.nftassets.NFTAsset;
import com.taltalor.app.entity.okx.OkProtocolType;
import com.taltalor.app.entity.okx.OkToken;
import com.taltalor.app.entity.tokendata.TokenTicker;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.entity.tokens.TokenCardMeta;
import com.taltalor.app.entity.tokenscript.TokenScriptFile;
import com.taltalor.app.repository.entity.RealmToken;
import com.taltalor.app.service.AssetDefinitionService;
import com.taltalor.app.swap.SwapReceiptService;
import com.taltalor.app.web3.entity.Web3Transaction;
import com.taltalor.token.entity.ContractAddress;
import com.taltalor.token.tools.TokenDefinition;

import io.realm.Realm;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class ContinuationTask implements SubscribeCallback, ThrowingFunction, Subscribable, Realm.Transaction, ThrowingBiFunction, ReactiveSource
{
    // Selects which of the bundled operations this instance performs
    public final int kind;
    /**
     * First operand; its type depends on kind and on the method called, and a mismatch fails with
     * ClassCastException at the cast.
     */
    public final Object first;
    /**
     * Second operand, cast the same way as first.
     */
    public final Object second;
    /**
     * Used as a chain id by most branches, but as the number of dropped events added in the kind 3
     * branch of apply and as an offset added to the clock time in execute().
     */
    public final long chainId;

    /**
     * The two generic constructors differ only in parameter order, and either can select any kind.
     */
    public ContinuationTask(Object obj, long j, Object obj2, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.chainId = j;
    }

    /**
     * Always selects kind 11, which execute(Realm) handles in its default branch: str is the token
     * address and str2 a block number as decimal text.
     */
    public ContinuationTask(long j, String str, String str2) {
        this.kind = 11;
        this.chainId = j;
        this.first = str;
        this.second = str2;
    }

    /**
     * Always selects kind 6 for execute(Realm): map holds tickers keyed by contract address, and
     * arrayList collects the addresses whose tickers were written.
     */
    public ContinuationTask(RealmProvider repository, Map map, long j, ArrayList arrayList) {
        this.kind = 6;
        this.first = map;
        this.chainId = j;
        this.second = arrayList;
    }

    public ContinuationTask(Object obj, Object obj2, long j, int i) {
        this.kind = i;
        this.first = obj;
        this.second = obj2;
        this.chainId = j;
    }

    @Override
    public void execute(Realm realm) {
        switch (this.kind) {
            case 6:
                Map<String, TokenTicker> tickerMap = (Map<String, TokenTicker>) this.first;
                ArrayList<ContractAddress> arrayList = (ArrayList<ContractAddress>) this.second;
                // A ContractAddress on this chain is added only when RealmProvider.writeTicker
                // returns true, so the caller's list names just the written tickers; the list is
                // appended to, never cleared.
                for (String str : tickerMap.keySet()) {
                    TokenTicker tokenTicker = tickerMap.get(str);
                    if (RealmProvider.writeTicker(realm, tokenTicker, this.chainId, str)) {
                        arrayList.add(new ContractAddress(this.chainId, str));
                    }
                }
                return;
            default:
                // Default branch, used by kind 11: finds the token by the key
                // RealmProvider.databaseKey builds from chain and address, and leaves a missing
                // token alone.
                String str2 = (String) this.first;
                String str3 = (String) this.second;
                RealmToken realmToken = realm.where(RealmToken.class)
                        .equalTo("address", RealmProvider.databaseKey(this.chainId, str2))
                        .findFirst();
                if (realmToken != null) {
                    // Long.parseLong throws NumberFormatException unless second is decimal text;
                    // for example "123456" sets block 123456. The last-tx time is stamped with the
                    // wall clock.
                    realmToken.setLastBlock(Long.parseLong(str3));
                    realmToken.setLastTxTime(System.currentTimeMillis());
                }
        }
    }

    @Override
    public Object apply(Object obj, Object obj2) {
        TransactionsService transactionsService = (TransactionsService) this.first;
        org.web3j.protocol.core.methods.response.Transaction transactionResult = (org.web3j.protocol.core.methods.response.Transaction) this.second;
        org.web3j.protocol.core.methods.response.EthBlock blockResponse = (org.web3j.protocol.core.methods.response.EthBlock) obj;
        Boolean valueOf = (Boolean) obj2;
        int i = TransactionsService.DEFAULT_CODE;
        transactionsService.getClass();
        // The timestamp falls back to 0 when the block response or its block is null, so a missing
        // block still yields a Transaction.
        return new Transaction(transactionResult, this.chainId, valueOf, blockResponse != null && blockResponse.getBlock() != null ?
                blockResponse.getBlock().getTimestamp().longValue() : 0L);
    }

    @Override
    public void accept(Object obj) {
        switch (this.kind) {
            // Kind 0 takes a Pair of SignatureFromKey and RawTransaction, the shape the default
            // branch of the one-argument apply returns.
            case 0:
                OrderRepository orderRepository = (OrderRepository) this.first;
                Web3Transaction web3Transaction = (Web3Transaction) this.second;
                Pair pair = (Pair) obj;
                orderRepository.getClass();
                // The ordinal of the signature status picks the outcome. 0 passes the signature to
                // handleSignResult, 1 to 3 report its message as an error for this transaction, 4
                // only records the nonce, and any other ordinal throws.
                int signType = EditTextUtils.ordinalOf(((SignatureFromKey) pair.first).status);
                if (signType != 0) {
                    if (signType != 1 && signType != 2 && signType != 3) {
                        if (signType == 4) {
                            // getNonce() is a BigInteger, so longValue keeps only its low 64 bits.
                            orderRepository.nonce = ((RawTransaction) pair.second).getNonce().longValue();
                            return;
                        }
                        throw new RuntimeException("Unimplemented sign type");
                    }
                    orderRepository.onError(new Throwable(((SignatureFromKey) pair.first).message), web3Transaction);
                    return;
                }
                orderRepository.handleSignResult(this.chainId, web3Transaction, (SignatureFromKey) pair.first);
                return;
            default:
                // Default branch syncs an explorer listing for one protocol type. Unknown
                // contracts are registered, fungible prices become tickers and NFT holdings become
                // assets; then stale NFT balances are zeroed and tickers stored.
                WalletTokenSync walletTokenSync = (WalletTokenSync) this.first;
                OkProtocolType okProtocolType = (OkProtocolType) this.second;
                List<OkToken> list = (List<OkToken>) obj;
                walletTokenSync.getClass();
                HashMap<String, TokenTicker> hashMap = new HashMap<>();
                for (OkToken okToken : list) {
                    Token token = walletTokenSync.getToken(this.chainId, okToken.tokenContractAddress);
                    if (token == null) {
                        // The contract is registered, but token stays null, so the NFT branch
                        // below creates a token object itself.
                        walletTokenSync.addContract(new ContractAddress(this.chainId, okToken.tokenContractAddress));
                    }
                    switch (okProtocolType) {
                        case ERC_20:
                            // Only prices that are empty or exactly the string "0" are skipped;
                            // "0.00" does not equal "0" and still produces a ticker.
                            if (!TextUtils.isEmpty(okToken.priceUsd) && !okToken.priceUsd.equals("0")) {
                                hashMap.put(okToken.tokenContractAddress, new TokenTicker(okToken.priceUsd, "0",
                                        okToken.symbol, "", System.currentTimeMillis()));
                            }
                            break;
                        case ERC_721:
                        case ERC_1155:
                            // tokenId must be decimal text; otherwise new BigInteger throws
                            // NumberFormatException and ends the whole sync.
                            BigInteger bigInteger = new BigInteger(okToken.tokenId);
                            if (token == null) {
                                token = walletTokenSync.tokenFactory.createToken(okToken.createInfo(this.chainId),
                                        OkProtocolType.getStandardType(okProtocolType),
                                        ((NetworkRegistry) walletTokenSync.network).getNetworkInfo(this.chainId).getShortName());
                            }
                            // An asset is added only for an id the token lacks, so an existing
                            // asset keeps its stored balance here; holdingAmount must parse as a
                            // BigDecimal.
                            if (token.getAssetForToken(bigInteger) == null) {
                                NFTAsset nFTAsset = new NFTAsset(bigInteger);
                                nFTAsset.setBalance(new BigDecimal(okToken.holdingAmount));
                                walletTokenSync.updateNftAsset(token, bigInteger, nFTAsset);
                            }
                            break;
                        default:
                            break;
                    }
                }
                // An id no longer listed for a contract the explorer still lists has left the
                // wallet (a script function may have handed it over): its asset is emptied.
                HashMap<String, List<BigInteger>> listedIds = new HashMap<>();
                // ERC_20 listings are swapped for an empty list, so their tokenId is never parsed
                // and the stale pass does nothing; other types group their ids by contract
                // address.
                for (OkToken okToken : okProtocolType == OkProtocolType.ERC_20 ? new ArrayList<OkToken>() : list) {
                    listedIds.computeIfAbsent(okToken.tokenContractAddress, k -> new ArrayList<>()).add(new BigInteger(okToken.tokenId));
                }
                for (Map.Entry<String, List<BigInteger>> listed : listedIds.entrySet()) {
                    Token token = walletTokenSync.getToken(this.chainId, listed.getKey());
                    // Contracts absent from the listing are never visited, and the loop walks a
                    // copy of the asset entries rather than the token's map itself while assets
                    // are updated.
                    for (Map.Entry<BigInteger, NFTAsset> asset : token == null ? new ArrayList<Map.Entry<BigInteger, NFTAsset>>()
                            : new ArrayList<>(token.getTokenAssets().entrySet())) {
                        // Example: with listed ids 1 and 2 and stored assets 1, 2 and 3, where 3
                        // holds a balance of 1, asset 3 is set to zero. An asset already at zero
                        // is not rewritten.
                        if (!listed.getValue().contains(asset.getKey()) && asset.getValue().getBalance().signum() > 0) {
                            asset.getValue().setBalance(BigDecimal.ZERO);
                            walletTokenSync.updateNftAsset(token, asset.getKey(), asset.getValue());
                        }
                    }
                }
                if (okProtocolType == OkProtocolType.ERC_20) {
                    RepositoryCache repositoryCache = walletTokenSync.balanceSource.tickerRepository;
                    HashMap hashMap2 = new HashMap();
                    for (String str : hashMap.keySet()) {
                        String f = RealmProvider.tickerKey(this.chainId, str);
                        TokenTicker l = ((RealmProvider) repositoryCache).findTicker(f);
                        // A cached ticker is kept unless it is older than 1800000 ms (30 minutes);
                        // a 40-minute-old ticker is replaced, a 10-minute-old one is not.
                        if (l == null || l.getTickerAgeMillis() > 1800000) {
                            hashMap2.put(str, (TokenTicker) hashMap.get(str));
                        }
                    }
                    // storeTickers runs only when at least one ticker is missing or stale.
                    if (!hashMap2.isEmpty()) {
                        ((RealmProvider) repositoryCache).storeTickers(hashMap2, this.chainId);
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override
    public Object apply(Object obj) {
        switch (this.kind) {
            // Kind 1 looks up the TokenScript file for this chain and the address in second, and
            // returns a WorkTask over it wrapped in a BlockingSingle.
            case 1:
                AssetHost assetHost = (AssetHost) this.first;
                String str = (String) this.second;
                TokenDefinition tokenDefinition = (TokenDefinition) obj;
                AssetDefinitionService assetDefinitionService = assetHost.assetService;
                TokenScriptFile tokenScriptFile = assetDefinitionService.getTokenScriptFile(this.chainId, str);
                WorkTask workTask = new WorkTask(assetDefinitionService, tokenScriptFile, this.chainId, str, 1);
                return new BlockingSingle(workTask, 3);
            // Kind 3 adds chainId dropped events to the row for this log source and reason,
            // inserting the row if absent. A first drop of 5 inserts 5, and a later drop of 3
            // makes 8.
            case 3:
                String str2 = (String) this.first;
                DropReason dropReason = (DropReason) this.second;
                SQLiteDatabase sqLiteDatabase = (SQLiteDatabase) obj;
                String[] strArr = new String[2];
                strArr[0] = str2;
                int i2 = dropReason.code;
                strArr[1] = Integer.toString(i2);
                Cursor rawQuery = sqLiteDatabase.rawQuery("SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", strArr);
                try {
                    // The existence check needs only the row count, so the cursor is closed before
                    // the insert or update runs.
                    boolean moveToFirst = rawQuery.getCount() > 0;
                    rawQuery.close();
                    if (!moveToFirst) {
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("log_source", str2);
                        contentValues.put("reason", Integer.valueOf(i2));
                        contentValues.put("events_dropped_count", Long.valueOf(this.chainId));
                        sqLiteDatabase.insert("log_event_dropped", null, contentValues);
                        return null;
                    }
                    // The count is concatenated into the SQL as a long, while source and reason
                    // stay bound as query arguments.
                    sqLiteDatabase.execSQL(ValueUtils.concatLongStrings(this.chainId, "UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ", " WHERE log_source = ? AND reason = ?"),
                            new String[]{str2, Integer.toString(i2)});
                    return null;
                } catch (Throwable th) {
                    rawQuery.close();
                    throw th;
                }
            case 4:
                SwapReceiptService swapReceiptService = (SwapReceiptService) this.first;
                String str3 = (String) this.second;
                Long l = (Long) obj;
                // Kind 4 polls the swap receipt for the string in second, using the Long passed
                // in.
                return SwapReceiptService.pollReceipt(swapReceiptService, this.chainId, str3, l);
            // Kind 5 collects cards whose lowercased address is missing from the incoming map. The
            // chain check does not vary per card, so an unlisted chain gives an empty list and the
            // map is returned as is.
            case 5:
                LocaleHolder locale = (LocaleHolder) this.first;
                ArrayList arrayList = (ArrayList) this.second;
                Map map = (Map) obj;
                locale.getClass();
                HashMap hashMap = LocaleHolder.platformIds;
                ArrayList arrayList2 = new ArrayList();
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    TokenCardMeta tokenCardMeta = (TokenCardMeta) it.next();
                    if (!map.containsKey(tokenCardMeta.getAddress().toLowerCase()) && hashMap.containsKey(this.chainId)) {
                        arrayList2.add(tokenCardMeta);
                    }
                }
                if (arrayList2.isEmpty()) {
                        return Deferred.just(map);
                }
                // When the platform id stored for the chain is null, an empty map replaces the
                // lookup; otherwise the missing cards are fetched with that id.
                Object obj2 = hashMap.get(this.chainId);
                Deferred blockingSingle;
                if (obj2 == null) {
                    blockingSingle = Deferred.just(new HashMap());
                } else {
                    TaskCallable2 localeCallable = new TaskCallable2(locale, arrayList2, (String) obj2, 19);
                    blockingSingle = new BlockingSingle(localeCallable, 3);
                }
                // The fetched result goes through MultiplexedCallback along with map, and any
                // error falls back to the original map.
                return new BranchingEmitter(blockingSingle, new MultiplexedCallback(map, 22), 1).onErrorReturn(map);
            case 9:
                ServiceLocator serviceLocator = (ServiceLocator) this.first;
                Web3Transaction web3Transaction = (Web3Transaction) this.second;
                BigInteger bigInteger = (BigInteger) obj;
                serviceLocator.getClass();
                // Kind 9 builds the transaction in second from the incoming BigInteger as a long,
                // which drops any bits above 64.
                return serviceLocator.buildTransaction(web3Transaction, bigInteger.longValue(), this.chainId);
            default:
                // Default branch signs the RawTransaction for the wallet and returns the signature
                // and transaction as a Pair, the shape accept kind 0 reads. Both paths block the
                // caller until signing ends.
                ServiceLocator locator = (ServiceLocator) this.first;
                Wallet wallet = (Wallet) this.second;
                RawTransaction transactionEnvelope = (RawTransaction) obj;
                locator.getClass();
                EnsResolver ensResolver = (EnsResolver) locator.ensResolver;
                ensResolver.getClass();
                // Legacy transactions are signed with subscribeOn the LazyHolder.LAZY_TWO
                // scheduler; other transaction types are signed without subscribeOn.
                if (transactionEnvelope.getTransaction() instanceof org.web3j.crypto.transaction.type.LegacyTransaction) {
                    TaskCallable2 signCallable = new TaskCallable2(ensResolver, transactionEnvelope, wallet, 9);
                    return new Pair((SignatureFromKey) new BlockingSingle(signCallable, 3).subscribeOn(LazyHolder.LAZY_TWO).blockingGet(), transactionEnvelope);
                }
                return new Pair((SignatureFromKey) new BlockingSingle(new TaskCallable2(ensResolver, transactionEnvelope, wallet, 9), 3).blockingGet(), transactionEnvelope);
        }
    }

    @Override
    public void subscribe(EventEmitter subscriber) {
        // Casts the subscriber to ResourceSubscriber, so any other EventEmitter fails with
        // ClassCastException; first supplies the event source and second the filter.
        ContentResolverHelper.emitEvents((ContentResolverHelper) this.first, (org.web3j.protocol.core.filters.Filter) this.second, this.chainId,
                (ResourceSubscriber) subscriber);
    }

    @Override
    public Object execute() {
        StorageWrapper acceptanceService = (StorageWrapper) this.first;
        EventRecord eventRecord = (EventRecord) this.second;
        EventStoreConfig eventStoreConfig = ((EventStoreConfig)acceptanceService.config);
        // The deadline is the clock's current time plus chainId, used here as an offset, and the
        // TokenPinningListener built with it runs inside one database transaction.
        long deadline = ((TimeSource)acceptanceService.clock).getTime() + this.chainId;

        EventDatabase eventDatabase = (EventDatabase) eventStoreConfig;
        eventDatabase.getClass();
        EventDatabase acceptanceService2 = eventDatabase;
        TokenPinningListener pinningDatabaseMigrationHelper = new TokenPinningListener(deadline, eventRecord, 5);
        acceptanceService2.inTransaction(pinningDatabaseMigrationHelper);
        return null;
    }
}
