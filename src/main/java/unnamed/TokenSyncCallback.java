package unnamed;

import com.taltalor.app.entity.ContractType;
import com.taltalor.app.entity.ImageEntry;
import com.taltalor.app.entity.NetworkInfo;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.okx.OkProtocolType;
import com.taltalor.app.entity.okx.OkToken;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.entity.tokens.TokenCardMeta;
import com.taltalor.app.entity.tokens.TokenInfo;
import com.taltalor.app.repository.ChainRepository;
import com.taltalor.app.repository.entity.RealmAuxData;
import com.taltalor.token.entity.ContractAddress;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.realm.Realm;

/**
 * The token sync's handlers, by kind: 0 logs a failed step; 1 is the update timer's tick, which
 * reads the next queued chain's coin balance (asking OKLink for the chain's tokens) or else makes
 * a token of the next queued contract, moves arrived token updates into the sync's cache and
 * stops the timer once nothing is left; 2
 * is the image timer's tick, which stores the queued image URLs; 3 starts the balance sync over
 * the token list just loaded; 4 hears a chain's NFT fetch for a wallet, queueing the tokens that
 * arrive and asking for an update when the fetch ends.
 */
public final class TokenSyncCallback implements ThrowingConsumer, Runnable {
    public final WalletTokenSync sync;
    public final Wallet wallet;
    public final int kind;

    public TokenSyncCallback(WalletTokenSync sync, int kind) {
        this(sync, null, kind);
    }

    public TokenSyncCallback(WalletTokenSync sync, Wallet wallet, int kind) {
        this.sync = sync;
        this.wallet = wallet;
        this.kind = kind;
    }

    @Override
    public void accept(Object value) {
        switch (kind) {
            case 0:
                TimberLog.logError((Throwable) value);
                return;
            case 1:
                checkPendingChain();
                checkPendingContract();
                drainTokenUpdates();
                return;
            case 2:
                storeImageUrls();
                return;
            case 3:
                sync.syncErc20Balances((TokenCardMeta[]) value, 0);
                // The refresh queued every chain for its coin's balance; the timer works through them.
                // Under the user's chain filter it queued none, so the chosen chains are read.
                if (sync.pendingChains.isEmpty()) sync.pendingChains.addAll(sync.chainIds);
                sync.scheduleUpdate();
                return;
            default:
                queueFetchedTokens(value);
        }
    }

    @Override
    public void run() {
        sync.scheduleUpdate();
    }

    /**
     * Reads the balance of the next queued chain's own coin, one chain at a time; a coin the
     * wallet has not stored yet starts at zero under the wallet's address. The answer goes to
     * ContractEventHandler kind 23.
     */
    private void checkPendingChain() {
        if (sync.balanceSubscription != null && !sync.balanceSubscription.isDisposed()) return;
        Long chainId = (Long) sync.pendingChains.poll();
        NetworkInfo network = chainId == null || sync.walletAddress == null ? null : NetworkRegistry.getNetworkInfo(chainId);
        if (network == null) return;
        Token token = sync.getToken(chainId, sync.walletAddress);
        if (token == null) {
            token = new Token(new TokenInfo(sync.walletAddress, network.name, network.symbol, 18, true, chainId),
                    BigDecimal.ZERO, 0L, network.getShortName(), ContractType.ETHEREUM);
            token.setTokenWallet(sync.walletAddress);
        }
        fetchBalance(token);
        fetchHoldings(chainId);
    }

    /**
     * Makes a token of the next queued contract: name, symbol and decimals from OKLink's token
     * list, the standard from the contract. Its balance is then read like a coin's.
     */
    private void checkPendingContract() {
        if (sync.balanceSubscription != null && !sync.balanceSubscription.isDisposed()) return;
        ContractAddress contract = (ContractAddress) sync.pendingContracts.poll();
        if (contract == null || sync.walletAddress == null) return;
        String owner = sync.walletAddress;
        Deferred token = new BlockingSingle(new TokenInfoCallable((ChainRepository) sync.tokenRepository, contract.chainId,
                contract.address, 0), 3).flatMap(info -> sync.createTokenFetch((TokenInfo) info, ContractType.NOT_SET, owner))
                .subscribeOn(LazyHolder.LAZY_TWO).observeOn(UiSchedulers.mainThread());
        CallbackObserver observer = new CallbackObserver(1, (ThrowingConsumer) value -> fetchBalance((Token) value),
                new TokenSyncCallback(sync, 0));
        token.subscribe(observer);
        sync.balanceSubscription = observer;
    }

    /** Reads and stores the token's balance; the answer goes to ContractEventHandler kind 23. */
    private void fetchBalance(Token token) {
        Deferred balance = new BlockingSingle(new BalanceFetchTask((ChainRepository) sync.tokenRepository, token,
                new Wallet(sync.walletAddress), 1), 3).subscribeOn(LazyHolder.LAZY_TWO).observeOn(UiSchedulers.mainThread());
        CallbackObserver observer = new CallbackObserver(1, new ContractEventHandler(23, sync, token), new TokenSyncCallback(sync, 0));
        balance.subscribe(observer);
        sync.balanceSubscription = observer;
    }

    /**
     * Asks OKLink for the tokens of each standard the wallet holds on the chain; ContinuationTask
     * queues the contracts not stored yet, keeps the ERC-20 prices and stores the NFTs held.
     */
    private void fetchHoldings(long chainId) {
        fetchHoldings(chainId, OkProtocolType.ERC_20);
    }

    private void fetchHoldings(long chainId, OkProtocolType type) {
        if (OkLinkService.chainShortNames.get(chainId) == null) return;
        if (OkLinkService.instance == null) {
            OkLinkService.instance = new OkLinkService(((ChainRepository) sync.tokenRepository).httpClient);
        }
        OkLinkService service = OkLinkService.instance;
        String owner = sync.walletAddress;
        ContinuationTask holdings = new ContinuationTask(sync, type, chainId, 2);
        new BlockingSingle(() -> service.getTokens(chainId, owner, type), 3)
                .subscribeOn(LazyHolder.LAZY_TWO).observeOn(UiSchedulers.mainThread())
                .subscribe(new CallbackObserver(1, (ThrowingConsumer) list -> {
                    // Held tokens already stored are read again, so a send or a receipt shows in their balance;
                    // so are the stored ones of this standard no longer held, so a token sent away shows none.
                    Set<String> listed = new HashSet<>();
                    for (OkToken held : (List<OkToken>) list) {
                        listed.add(held.tokenContractAddress.toLowerCase());
                        if (sync.getToken(chainId, held.tokenContractAddress) != null) {
                            sync.pendingContracts.addLast(new ContractAddress(chainId, held.tokenContractAddress));
                        }
                    }
                    for (TokenCardMeta stored : ((RealmProvider) ((ChainRepository) sync.tokenRepository).realmProvider)
                            .fetchTokenMetas(new Wallet(owner), Collections.singletonList(chainId))) {
                        if (stored.type == OkProtocolType.getStandardType(type) && listed.add(stored.getAddress().toLowerCase())) {
                            sync.pendingContracts.addLast(new ContractAddress(chainId, stored.getAddress()));
                        }
                    }
                    holdings.accept(list);
                    sync.scheduleUpdate();
                    // The NFT standards are asked once the fungible tokens are queued, so those are read first.
                    if (type == OkProtocolType.ERC_20) {
                        fetchHoldings(chainId, OkProtocolType.ERC_721);
                        fetchHoldings(chainId, OkProtocolType.ERC_1155);
                    }
                }, new TokenSyncCallback(sync, 0)));
    }

    private void drainTokenUpdates() {
        Object next;
        while ((next = sync.pendingTokens.poll()) != null) {
            if (next instanceof Token) {
                Token token = (Token) next;
                sync.cachedTokens.put(token.getDatabaseKey(), token);
            }
        }
        if (sync.pendingContracts.isEmpty() && sync.pendingChains.isEmpty() && sync.updateTimer != null) {
            sync.updateTimer.dispose();
        }
    }

    private void storeImageUrls() {
        if (sync.pendingImages.isEmpty()) {
            if (sync.imageUpdateTask != null) sync.imageUpdateTask.dispose();
            return;
        }
        try (Realm realm = new RealmProvider().realmForName("image_urls_db")) {
            realm.executeTransaction(r -> {
                Object item;
                while ((item = sync.pendingImages.poll()) != null) {
                    ImageEntry entry = (ImageEntry) item;
                    String key = entry.address.toLowerCase() + "-" + entry.chainId;
                    RealmAuxData row = r.where(RealmAuxData.class).equalTo("instanceKey", key).findFirst();
                    if (row == null) row = r.createObject(RealmAuxData.class, key);
                    row.setChainId(entry.chainId);
                    row.setTokenAddress(entry.address);
                    row.setResult(entry.imageUrl);
                }
            });
        }
    }

    private void queueFetchedTokens(Object value) {
        // Only results for the wallet the sync still follows are kept.
        if (sync.walletAddress == null || !sync.walletAddress.equalsIgnoreCase(wallet.address)) {
            return;
        }
        if (value instanceof Object[]) {
            Collections.addAll(sync.pendingTokens, (Object[]) value);
        } else if (value != null) {
            sync.pendingTokens.add(value);
        }
    }
}
