/*
 * Keeps one wallet's token data in step with Realm-backed storage and network services. Shared
 * state is the lowercased wallet address, the active chain id list and concurrent queues of
 * pending contracts, chains, images, NFTs and tokens. setWalletAddress and refreshTokens call
 * cancelPendingTasks, which disposes live subscriptions and timers and empties most queues before
 * new work starts. Reads go straight to Realm through the repository's realm provider, while loads
 * run as reactive sources on a background scheduler with results delivered on the main thread.
 * syncErc20Balances handles one chain per call and reports syncComplete once none remains.
 */
package unnamed;

import android.text.TextUtils;

import com.taltalor.app.entity.ContractLocator;
import com.taltalor.app.entity.ContractType;
import com.taltalor.app.entity.CustomViewSettings;
import com.taltalor.app.entity.ImageEntry;
import com.taltalor.app.entity.NetworkInfo;
import com.taltalor.app.entity.ServiceSyncCallback;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.nftassets.NFTAsset;
import com.taltalor.app.entity.tokendata.TokenGroup;
import com.taltalor.app.entity.tokendata.TokenTicker;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.entity.tokens.TokenCardMeta;
import com.taltalor.app.entity.tokens.TokenFactory;
import com.taltalor.app.entity.tokens.TokenInfo;
import com.taltalor.app.repository.ChainRepository;
import com.taltalor.app.repository.ContractTypeLookup;
import com.taltalor.app.repository.entity.RealmAttestation;
import com.taltalor.app.repository.entity.RealmAuxData;
import com.taltalor.app.util.AddressUtils;
import com.taltalor.token.entity.ContractAddress;

import io.realm.Realm;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.regex.Pattern;

import lombok.SneakyThrows;

import org.web3j.abi.datatypes.Address;

public final class WalletTokenSync {
   /**
    * Stored lowercased by setWalletAddress and stays null until the first non-null address;
    * getToken, getCurrentRealm and searchTokens treat null or empty as no wallet.
    */
   public String walletAddress = null;
   public final DatabaseHolder network;
   public static boolean initialized = false;
   public final AssetStore tokenRepository;
   public final LocaleHolder balanceSource;
   /**
    * Chain ids the wallet loads from. loadChainFilters, startSync and refreshTokens rebuild it in
    * place, and it is passed to fetchTokens and to the chain listener.
    */
   public final ArrayList chainIds;
   public final OpenSeaFetcher chainListener;
   public final HttpClient tickerRepository;
   /**
    * Contracts waiting for an update, appended by addContract, with one entry per chain id and
    * case-insensitive address.
    */
   public final ConcurrentLinkedDeque pendingContracts;
   public final ConcurrentLinkedQueue pendingChains;
   /**
    * Set by startSync, reset to 0 by refreshTokens, and reported back through syncComplete.
    */
   public int syncStatus = 0;
   public DisposableHandle pendingTask;
   public final ConcurrentLinkedQueue pendingImages;
   public final ConcurrentLinkedQueue pendingNfts;
   public CallbackObserver balanceSubscription;
   /**
    * Milliseconds of the last accepted refreshTokens call; 0 lets the next call through at once,
    * which setWalletAddress relies on after a wallet change.
    */
   public long lastRefreshTime = 0L;
   public ContractLocator contractLocator;
   public DisposableHandle updateTimer;
   public CallbackObserver syncSubscription;
   public long lastFetchTime;
   public CallbackObserver refreshSubscription;
   public DisposableHandle imageUpdateTask;
   /**
    * Static, so every instance shares it and cancelPendingTasks on any one of them empties it.
    */
   public static final ConcurrentHashMap tokenCache = new ConcurrentHashMap();
   public CallbackObserver tickerSubscription;
   public final ConcurrentLinkedDeque pendingTokens = new ConcurrentLinkedDeque();
   public ServiceSyncCallback syncCallback;
   public final ConcurrentHashMap cachedTokens = new ConcurrentHashMap();
   public long initTime;
   public long lastSyncTime;
   public final TokenFactory tokenFactory = new TokenFactory();
   public CallbackObserver tokenPushSubscription;
   public boolean ready;
   /**
    * Holds the CallbackObserver from refreshTokens, checked and disposed through DisposableRef;
    * null before the first load and after cancelPendingTasks disposes it.
    */
   public AtomicReference fetchDisposable;

   
   public WalletTokenSync(DatabaseHolder network, AssetStore tokenRepository, LocaleHolder balanceSource, OpenSeaFetcher chainListener, HttpClient tickerRepository) {
      this.network = network;
      this.tokenRepository = tokenRepository;
      this.balanceSource = balanceSource;
      this.chainListener = chainListener;
      // chainIds must exist before loadChainFilters, which clears and refills it.
      chainIds = new ArrayList();
      NetworkRegistry registry = (NetworkRegistry)network;
      // The saved set_filters flag, default false, is passed on; loadChainFilters writes it back
      // only when it is true.
      loadChainFilters(((TokenStore)registry.preferences).prefs.getBoolean("set_filters", false));
      this.contractLocator = null;
      // The queues must exist before setWalletAddress runs below, because its cancelPendingTasks
      // clears them; walletAddress is still null there, so any non-null stored address counts as a
      // change and triggers the full switch.
      pendingContracts = new ConcurrentLinkedDeque();
      pendingChains = new ConcurrentLinkedQueue();
      pendingImages = new ConcurrentLinkedQueue();
      pendingNfts = new ConcurrentLinkedQueue();
      this.tickerRepository = tickerRepository;
      String address = ((TokenStore)registry.preferences).getWalletAddress();
      setWalletAddress(address);
      ready = true;
      initTime = 0L;
      syncCallback = null;
   }

   /**
    * Resolves the contract type first: a known type is used as is, while null, NOT_SET and OTHER
    * trigger a ContractTypeLookup against the repository. That source is then wrapped three times,
    * with ContractEventHandler, WalletTask and TokenFetcher in that order, each stage taking the
    * previous one as its upstream; currentAddr goes to the last two.
    */
   public final BranchingEmitter createTokenFetch(TokenInfo token, ContractType type, String currentAddr) {
      Deferred fetchInterfaceSingle;
      if (type != null && type != ContractType.NOT_SET && type != ContractType.OTHER) {
         fetchInterfaceSingle = Deferred.just(type);
      } else {
         ChainRepository repository = (ChainRepository)tokenRepository;
         fetchInterfaceSingle = new BlockingSingle(new ContractTypeLookup(repository, token), 3);
      }

      BranchingEmitter withContract = new BranchingEmitter(fetchInterfaceSingle, new ContractEventHandler(22, this, token), 1);
      BranchingEmitter withWallet = new BranchingEmitter(withContract, new WalletTask(currentAddr, 14), 1);
      BranchingEmitter result = new BranchingEmitter(withWallet, new TokenFetcher(this, currentAddr, 1), 1);
      return result;
   }

   public final void addImageEntry(long chainId, String address, String imageUrl) {
      ImageEntry entry = new ImageEntry(chainId, address, imageUrl);
      this.pendingImages.add(entry);
      // Only one image timer runs: a new 500 ms interval, first tick after 500 ms, starts only
      // when none exists or the old one is disposed, so a burst of entries shares it.
      DisposableHandle task = this.imageUpdateTask;
      if (task == null || task.isDisposed()) {
         ObservableInterval interval = ObservableStream.interval(500L, 500L, TimeUnit.MILLISECONDS, LazyHolder.TIMER);
         TokenSyncCallback callback = new TokenSyncCallback(this, 2);
         this.imageUpdateTask = new MappedStream(interval, callback, 0).start();
      }
   }

    public final void addContract(ContractAddress contract) {
        // The loop stops as soon as a queued entry has the same chain id and the same address
        // ignoring case, so duplicates are dropped; for example 0xAb on chain 1 matches a queued
        // 0xab on chain 1.
        Iterator iterator = this.pendingContracts.iterator();

        boolean matches;
        do {
            if (!iterator.hasNext()) {
                // Reached after the whole queue was scanned without a match. The contract is
                // queued and the update timer started only when getToken finds no stored token for
                // it, which includes the case of no wallet address.
                if (this.getToken(contract.chainId, contract.address) == null) {
                    this.pendingContracts.addLast(contract);
                    this.scheduleUpdate();
                }

                return;
            }

            ContractAddress pending = (ContractAddress) iterator.next();
            matches = pending.chainId == contract.chainId && pending.address.equalsIgnoreCase(contract.address);
        } while (!matches);

    }


   public final BlockingSingle loadWalletTokens(String address) {
      // The wallet comes from the stored address, not from the argument, which fetchTokens
      // receives separately along with the current chain list.
      Wallet wallet = new Wallet(this.walletAddress);
      return ((ChainRepository)this.tokenRepository).fetchTokens(wallet, this.chainIds, address);
   }

    public final Token getAttestedToken(long chainId, String address, String tokenKey) {
        String owner = this.walletAddress;
        String lowerAddress = address.toLowerCase();
        ChainRepository repository = (ChainRepository) this.tokenRepository;
        Wallet wallet = new Wallet(owner);
        RealmProvider provider = (RealmProvider) repository.realmProvider;
        // try-with-resources closes the Realm on both returns; the lookup key combines the chain
        // id, the lowercased address and tokenKey.
        try (Realm realm = provider.realmForWallet(wallet)) {
            RealmAttestation attestation = (RealmAttestation) realm.where(RealmAttestation.class)
                    .equalTo("address", RealmProvider.attestationKey(chainId, lowerAddress, tokenKey)).findFirst();
            if (attestation == null) {
                return null;
            }
            return provider.loadAttestationToken(chainId, wallet, attestation);
        }
    }

    public final String getImageUrl(Token token) {
        long chainId = token.tokenInfo.chainId;
        String contract = token.getAddress();
        RealmProvider provider = (RealmProvider) ((ChainRepository) this.tokenRepository).realmProvider;
        String fromRealm = "";
        // The key is the lowercased contract, a dash and the chain id, for example 0xabc-137 for
        // contract 0xabc on chain 137.
        String instanceKey = contract.toLowerCase() + "-" + chainId;
        try {
            try (Realm realm = provider.openRealm("image_urls_db")) {
                RealmAuxData data = (RealmAuxData) realm.where(RealmAuxData.class).equalTo("instanceKey", instanceKey)
                        .findFirst();
                if (data != null) {
                    fromRealm = data.getResult();
                }
            }
        } catch (Exception e) {
            // Any failure opening or querying the image database is reported and treated as no
            // stored URL.
            ErrorReporter.report(e);
        }

        // A missing or empty stored URL falls back to the URL AddressUtils derives from chain and
        // address.
        if (TextUtils.isEmpty(fromRealm)) {
            return AddressUtils.getTokenImageUrl(token.tokenInfo.chainId, token.getAddress());
        } else {
            return fromRealm;
        }
    }

    /**
     * Opens a Realm that the caller owns and must close.
     */
    public final Realm getRealm(Wallet wallet) {
        return ((RealmProvider) ((ChainRepository) this.tokenRepository).realmProvider).realmForWallet(wallet);
    }

   public final Token getTokenForChain(long chainId) {
        HashMap overrides = NetworkRegistry.chainOverrides;
        // getOrDefault with an empty default makes a missing key and an empty override behave the
        // same; chainId is boxed to a Long key.
        if (!((String) overrides.getOrDefault(chainId, "")).isEmpty()) {
            // per-chain address override
            return getToken(chainId, (String) overrides.getOrDefault(chainId, ""));
        } else {
            // no override: use the wallet address
            return getToken(chainId, this.walletAddress);
        }
     }

   /**
    * Opens the tickers Realm; the caller owns it and must close it.
    */
   public final Realm getTickersRealm() {
      return ((RealmProvider)((ChainRepository)this.tokenRepository).realmProvider).openRealm("tickers_db");
   }

   public final Token getToken(long chainId, String address) {
      // Only the token address is lowercased here; the wallet address is used as stored, which
      // setWalletAddress already lowercased.
      if (!TextUtils.isEmpty(this.walletAddress) && !TextUtils.isEmpty(address)) {
         String walletLower = this.walletAddress;
         String tokenLower = address.toLowerCase();
         ChainRepository repository = (ChainRepository)this.tokenRepository;
         return repository.getTokenFromRealm(chainId, walletLower, tokenLower);
      } else {
         return null;
      }
   }

   public final Token findToken(long chainId, String owner, String address) {
      // A null owner means the current wallet; unlike getToken, an explicit owner is passed on
      // without lowercasing.
      if (owner == null) {
         owner = this.walletAddress;
      }

      if (!TextUtils.isEmpty(owner) && !TextUtils.isEmpty(address)) {
         String lowerAddress = address.toLowerCase();
         return ((ChainRepository)this.tokenRepository).getTokenFromRealm(chainId, owner, lowerAddress);
      } else {
         return null;
      }
   }

   public final double getFiatBalance(long chainId, String address) {
        Token token = this.getToken(chainId, address);
        TokenTicker ticker = token != null ? this.getTicker(token) : null;
        // Gives 0.0 when either the token or its ticker is missing. Otherwise the corrected
        // balance is multiplied by the ticker price and cut, not rounded, to 18 decimal places;
        // for example 2.5 times 1800.10 gives 4500.25.
        return ticker == null ? 0.0d : token.getCorrectedBalance(18)
                .multiply(new BigDecimal(ticker.price))
                .setScale(18, RoundingMode.DOWN)
                .doubleValue();
    }

   public final TokenGroup getTokenGroup(Token token) {
        // A null token is classed as ASSET without a lookup.
        if (token != null) {
            TokenInfo tokenInfo = token.tokenInfo;
            RealmProvider provider = (RealmProvider) ((ChainRepository) this.tokenRepository).realmProvider;
            return provider.findTokenGroup(tokenInfo.address, tokenInfo.chainId, token.getInterfaceSpec());
        }
        return TokenGroup.ASSET;
    }

   public final Token getTokenOrDefault(long chainId, String address) {
        // Falls back from the given address to the wallet's own address, then to a placeholder
        // native token built from the network's name, symbol and chain id with 18 decimals, the
        // default address, and zero balance and pending balance; the placeholder is returned but
        // not stored.
        Token token = this.getToken(chainId, address);
        if (token == null) {
            token = this.getToken(chainId, this.walletAddress);
        }
        if (token == null) {
            NetworkRegistry networkRegistry = (NetworkRegistry) this.network;
            NetworkInfo networkInfo = networkRegistry.getNetwork(chainId);
            Address address2 = Address.DEFAULT;
            TokenInfo tokenInfo = new TokenInfo(address2.toString(), networkInfo.name, networkInfo.symbol, 18, true, networkInfo.chainId);
            BigDecimal bigDecimal = BigDecimal.ZERO;
            token = new Token(tokenInfo, bigDecimal, 0L, networkInfo.getShortName(), ContractType.ETHEREUM);
            token.setTokenWallet(address2.toString());
            token.setIsEthereum();
            token.pendingBalance = bigDecimal;
            return token;
        }

        return token;
    }

   public final TokenTicker getTicker(Token token) {
        RealmProvider provider = (RealmProvider) ((ChainRepository) this.tokenRepository).realmProvider;
        // Native tokens are keyed as eth on their chain, other tokens by their lowercased contract
        // address.
        return provider.findTicker(RealmProvider.tickerKey(token.tokenInfo.chainId,
                token.isEthereum() ? "eth" : token.getAddress().toLowerCase()));
    }

   /**
    * Null when no wallet address is set; otherwise the caller must close the returned Realm.
    */
   public final Realm getCurrentRealm() {
      return this.walletAddress != null ? this.getRealm(new Wallet(this.walletAddress)) : null;
   }

    @SneakyThrows
    public final String fetchRawBalance(String rpcUrl, Wallet wallet, Token token) {
        String address = wallet.address
                .toLowerCase()
                .replace("0x", "");
        // The address without 0x is left-padded with zeros to 64 hex digits, so a 40-digit address
        // gets 24 leading zeros, then appended to the fixed selector to form the call data.
        StringBuilder paddedAddress = new StringBuilder(address);
        while (paddedAddress.length() < 64) {
            paddedAddress.insert(0, '0');
        }

        String data = "0x70a08231" + paddedAddress;

        String jsonBody = "{\"jsonrpc\":\"2.0\",\"id\":1,\"method\":\"eth_call\",\"params\":[{\"to\":\""
                + token.getAddress() + "\",\"data\":\"" + data + "\"},\"latest\"]}";

        Pattern mediaTypePattern = MediaType.PATTERN;
        HttpBody body = HttpBody.create(jsonBody, MediaType.get("application/json"));
        RequestBuilder kBuilder = new RequestBuilder(9);
        kBuilder.url(rpcUrl);
        kBuilder.post(body);
        HttpRequest kRequest = kBuilder.build();

        // try-with-resources closes the response on every path.
        try (RawHttpResponse response = tickerRepository.newCall(kRequest).execute()) {
            if (response.body == null) throw new IOException("Empty response");
            JsonObject json = JsonTreeParser.parse(response.body.string()).asJsonObject();
            // A missing or JSON null result becomes an IOException with the error member's text,
            // or No result when there is none.
            if (!json.members.containsKey("result") || json.getElement("result") instanceof JsonNull) {
                String err = json.members.containsKey("error") ? json.getElement("error").toString() : "No result";
                throw new IOException(err);
            }
            String hex = json.getElement("result").asString();
            // The result must start with 0x and hold at least one digit: 0x0 passes, a bare 0x
            // fails.
            if (!hex.startsWith("0x") || hex.length() < 3)
                throw new IOException("Invalid balance response: " + hex);
            return hex;
        }
    }

   public final void startSync(ServiceSyncCallback callback, int i) {
        this.syncStatus = i;
        this.syncCallback = callback;
        this.lastSyncTime = System.currentTimeMillis();
        // Only a positive status rebuilds chainIds and pendingChains, from the networks whose
        // hasRealValue is true; zero or below keeps both lists as they are.
        if (i > 0) {
            this.pendingChains.clear();
            this.chainIds.clear();
            NetworkInfo[] networkInfoArr = ((NetworkRegistry) this.network).getNetworks();
            for (NetworkInfo networkInfo : networkInfoArr) {
                if (networkInfo.hasRealValue()) {
                    this.chainIds.add(Long.valueOf(networkInfo.chainId));
                    this.pendingChains.add(Long.valueOf(networkInfo.chainId));
                }
            }
        }
    }

   public final void setWalletAddress(String address) {
      if (address != null) {
         // Null is ignored and the same address in another case is a no-op, so 0xABC after 0xabc
         // changes nothing.
         if (this.walletAddress == null || !this.walletAddress.equalsIgnoreCase(address)) {
            this.walletAddress = address.toLowerCase();
            // Old subscriptions, timers and queues belong to the previous wallet and are dropped
            // before any new work starts.
            this.cancelPendingTasks();
            String currentAddress = this.walletAddress;
            // Each locked token from CustomViewSettings is fed to a TokenFetcher bound to the new
            // address, with errors going to the shared error consumer.
            ObservableStream lockedTokens = ObservableStream.fromIterable(CustomViewSettings.getLockedTokens());
            TokenFetcher fetcher = new TokenFetcher(this, currentAddress, 2);
            DisposableHandle handle = new DisposableHandle(fetcher, AppSchedulers.ERROR_CONSUMER, AppSchedulers.EMPTY_ACTION);
            lockedTokens.subscribe(handle);
            handle.isDisposed();
            OpenSeaFetcher listener = this.chainListener;
            if (listener != null) {
               listener.updateChains(this.chainIds);
            }

            ((ChainRepository)this.tokenRepository).walletAddress = address;
            // The repository gets the address as passed, not the lowercased copy; lastRefreshTime
            // 0 lets the next refreshTokens run without waiting out its throttle.
            this.lastRefreshTime = 0L;
         }
      }
   }

   public final void loadChainFilters(boolean filtersSet) {
      ArrayList chains = this.chainIds;
      chains.clear();
      // Locked chains, when any exist, replace the registry's chain ids entirely.
      if (!CustomViewSettings.getLockedChains().isEmpty()) {
         chains.addAll(CustomViewSettings.getLockedChains());
      } else {
         chains.addAll(((NetworkRegistry)this.network).getChainIds());
      }

      // The flag is only ever written as true here; false leaves the stored value unchanged.
      if (filtersSet) {
         HashCombiner.putBoolean(((TokenStore)((NetworkRegistry)this.network).preferences).prefs, "set_filters", true);
      }
   }

   public final void scheduleUpdate() {
      DisposableHandle timer = this.updateTimer;
      // One update timer at a time: first tick after 1000 ms, then every 500 ms, recreated only
      // once the previous one is disposed.
      if (timer == null || timer.isDisposed()) {
         ObservableInterval interval = ObservableStream.interval(1000L, 500L, TimeUnit.MILLISECONDS, LazyHolder.TIMER);
         TokenSyncCallback callback = new TokenSyncCallback(this, 1);
         this.updateTimer = new MappedStream(interval, callback, 0).start();
      }
   }

   public final void refreshTokens() {
        // A load runs only when at least 2 s have passed since the last accepted refresh and, if
        // the previous fetch is still live, at least 10 s. With a refresh at time t and its fetch
        // still running, a call at t+5 s returns and one at t+10 s proceeds; a fetch that ended at
        // t+1 s still waits until t+2 s.
        boolean shouldFetch = this.fetchDisposable == null
                || ((DisposableRef) this.fetchDisposable).isDisposed()
                || lastRefreshTime + 10000L <= System.currentTimeMillis();

        boolean needsCooldown = lastRefreshTime + 2000L <= System.currentTimeMillis();

        if (!shouldFetch || !needsCooldown)
            return;

        // The timestamp is taken before the address check, so a call with an invalid wallet
        // address still uses up the throttle window.
        lastRefreshTime = System.currentTimeMillis();

        boolean validAddress = AddressUtils.isValidAddress(walletAddress);

        if (!validAddress)
            return;


        // Cancels the previous fetch and empties the queues before they are rebuilt.
        this.cancelPendingTasks();
        syncStatus = 0;
        pendingChains.clear();

        // add active chains to list
        NetworkRegistry hk = (NetworkRegistry) network;

        // Without saved filters the active chains are rebuilt from chains where the token stored
        // under the wallet's own address has a positive balance, plus locked chains not already
        // present, else chain 1 alone; with saved filters chainIds is kept and pendingChains stays
        // empty.
        if (!((TokenStore) hk.preferences).prefs.getBoolean("set_filters", false)) {
            chainIds.clear();

            NetworkInfo[] networks = hk.getNetworks();

            if (!((TokenStore) hk.preferences).prefs.getBoolean("set_filters", false)) {
                for (NetworkInfo nInfo : networks) {
                    Token tmpToken = this.getToken(nInfo.chainId, walletAddress);

                    if (tmpToken != null && tmpToken.balance.compareTo(BigDecimal.ZERO) > 0) {
                        chainIds.add(Long.valueOf(nInfo.chainId));
                    }
                }
            }

            for (Long chainFilter : CustomViewSettings.getLockedChains()) {
                if (!chainIds.contains(chainFilter)) {
                    chainIds.add(chainFilter);
                }
            }

            // in case wallet is empty
            if (chainIds.size() == 0) {
                chainIds.add(Long.valueOf(1L));
            }

            hk.setActiveChains((Long[]) chainIds.toArray(new Long[0]));

            // Every network, not only the active ones, is queued in pendingChains.
            for (NetworkInfo tickerInfo : hk.getNetworks()) {
                pendingChains.add(tickerInfo.chainId);
            }
        }

        // TokenLoadCall runs on the LAZY_TWO scheduler with results on the main thread; success
        // goes to TokenSyncCallback with code 3, errors to code 0, and the observer is kept so
        // cancelPendingTasks can dispose it.
        Deferred load = new BlockingSingle(new TokenLoadCall(this, 0), 3)
                .subscribeOn(LazyHolder.LAZY_TWO)
                .observeOn(UiSchedulers.mainThread());
        CallbackObserver observer = new CallbackObserver(1,
                new TokenSyncCallback(this, 3),
                new TokenSyncCallback(this, 0));
        load.subscribe(observer);
        fetchDisposable = observer;

    }

   /**
    * The wallet's enabled tokens whose name, symbol or address contains the query (any case),
    * read when subscribed; an empty query gives them all.
    */
   public final Deferred<List<Token>> searchTokens(String query) {
      // Locale.ROOT keeps matching independent of the device language; a null query becomes an
      // empty needle that matches every token.
      String needle = query == null ? "" : query.toLowerCase(Locale.ROOT);
      return new BlockingSingle<List<Token>>(() -> {
         List<Token> found = new ArrayList<>();
         // Checked when the source runs, so the address current at subscription time is the one
         // searched.
         if (this.walletAddress == null) {
            return found;
         }
         RealmProvider provider = (RealmProvider) ((ChainRepository) this.tokenRepository).realmProvider;
         for (TokenCardMeta meta : provider.loadTokens(new Wallet(this.walletAddress), Collections.emptyList())) {
            // Each stored card is resolved to a full token and cards with no stored token are
            // skipped; for example the query USD matches a token with symbol USDC.
            Token token = this.getToken(meta.getChain(), meta.getAddress());
            if (token == null) {
               continue;
            }
            String name = token.getFullName() == null ? "" : token.getFullName().toLowerCase(Locale.ROOT);
            String symbol = token.tokenInfo.symbol == null ? "" : token.tokenInfo.symbol.toLowerCase(Locale.ROOT);
            if (needle.isEmpty() || name.contains(needle) || symbol.contains(needle)
                  || token.getAddress().toLowerCase(Locale.ROOT).contains(needle)) {
               found.add(token);
            }
         }
         return found;
      }, 3);
   }

   public final void cancelPendingTasks() {
      // Only fetchDisposable is reset to null; the other fields keep their disposed objects, which
      // the isDisposed checks here and in scheduleUpdate treat as absent.
      AtomicReference fetch = this.fetchDisposable;
      if (fetch != null && !((DisposableRef)fetch).isDisposed()) {
         ((DisposableRef)this.fetchDisposable).dispose();
         this.fetchDisposable = null;
      }

      CallbackObserver observer = this.refreshSubscription;
      if (observer != null && !observer.isDisposed()) {
         this.refreshSubscription.dispose();
      }

      observer = this.syncSubscription;
      if (observer != null && !observer.isDisposed()) {
         this.syncSubscription.dispose();
      }

      // The token push subscription is disposed through DialogUtils.disposeSafely rather than
      // dispose.
      observer = this.tokenPushSubscription;
      if (observer != null && !observer.isDisposed()) {
         DialogUtils.disposeSafely(this.tokenPushSubscription);
      }

      observer = this.balanceSubscription;
      if (observer != null && !observer.isDisposed()) {
         this.balanceSubscription.dispose();
      }

      DisposableHandle handle = this.updateTimer;
      if (handle != null && !handle.isDisposed()) {
         this.updateTimer.dispose();
      }

      observer = this.tickerSubscription;
      if (observer != null && !observer.isDisposed()) {
         this.tickerSubscription.dispose();
      }

      observer = this.balanceSubscription;
      if (observer != null && !observer.isDisposed()) {
         this.balanceSubscription.dispose();
      }

      handle = this.pendingTask;
      if (handle != null && !handle.isDisposed()) {
         this.pendingTask.dispose();
      }

      // The image timer and pendingImages are left untouched; tokenCache is static, so clearing it
      // affects every instance.
      tokenCache.clear();
      this.pendingTokens.clear();
      this.pendingChains.clear();
      this.cachedTokens.clear();
      this.pendingContracts.clear();
      this.pendingNfts.clear();
   }

   public final void updateNftAsset(Token token, BigInteger tokenId, NFTAsset asset) {
      String owner = this.walletAddress;
      RealmProvider provider = (RealmProvider)((ChainRepository)this.tokenRepository).realmProvider;
      // The Realm is opened by wallet name and closed on both paths: on failure it is closed, any
      // close error is added as suppressed and the original is rethrown; otherwise it is closed
      // right after the transaction is queued.
      Realm realm = provider.realmForName(owner);

      try {
         realm.executeTransactionAsync(new NftTransaction(provider, token, tokenId, asset, 13));
      } catch (Throwable e) {
         if (realm != null) {
            try {
               realm.close();
            } catch (Throwable closeError) {
               e.addSuppressed(closeError);
            }
         }
         throw e;
      }

      realm.close();
   }

   public final void subscribeTokenUpdates(Token token) {
      // Nothing is subscribed unless a wallet address is set, the token is non-null and its
      // interface type is not OTHER.
      if (!TextUtils.isEmpty(this.walletAddress)) {
         if (token != null) {
            if (token.getInterfaceSpec() != ContractType.OTHER) {
               // Updates are fetched for the token's own wallet, which may differ from the current
               // one; results go to a MultiplexedCallback built over pendingTokens and errors to
               // TokenSyncCallback with code 0.
               Wallet wallet = new Wallet(token.getWallet());
               Deferred updates = ((ChainRepository)this.tokenRepository).fetchTokenUpdates(wallet, token).subscribeOn(LazyHolder.LAZY_TWO).observeOn(UiSchedulers.mainThread());
               ConcurrentLinkedDeque tokens = this.pendingTokens;
               MultiplexedCallback onToken = new MultiplexedCallback(tokens, 27);
               TokenSyncCallback onError = new TokenSyncCallback(this, 0);
               CallbackObserver observer = new CallbackObserver(1, onToken, onError);
               updates.subscribe(observer);
               this.tokenPushSubscription = observer;
            }
         }
      }
   }

   /**
    * Walks the network array from index i and stops at the first network with a real value that
    * has ERC20 cards with positive balance on its chain. It starts one balance fetch for those
    * cards and returns, handing meta and i to the success handler. For networks A, B, C where only
    * B has such cards, a call with i 0 fetches for B with index 1. syncComplete is called with
    * syncStatus only when no network from i onward qualifies.
    */
   public final void syncErc20Balances(TokenCardMeta[] meta, int i) {
        NetworkInfo[] infos = ((NetworkRegistry) network).getNetworks();
        for (; i < infos.length; i++) {
            NetworkInfo info = infos[i];
            if (info.hasRealValue()) {
                long chainId = info.chainId;
                ArrayList<TokenCardMeta> erc20 = new ArrayList<>();

                for (TokenCardMeta t : meta) {
                    if (t.type == ContractType.ERC20
                            && t.hasPositiveBalance()
                            && t.getChain() == chainId) {
                        erc20.add(t);
                    }
                }

                if (!erc20.isEmpty()) {
                    Scheduler scheduler = LazyHolder.LAZY_TWO;
                    Deferred balances = balanceSource.fetchBalances(chainId, erc20)
                            .subscribeOn(scheduler)
                            .subscribeOn(scheduler)
                            .observeOn(UiSchedulers.mainThread());
                    CallbackObserver observer = new CallbackObserver(
                            1,
                            new LifiCallbackAdapter(this, meta, i, 2),
                            new TokenSyncCallback(this, 0));
                    balances.subscribe(observer);
                    observer.isDisposed();
                    return;
                }
            }
        }

      if (syncCallback != null) {
         syncCallback.syncComplete(this, syncStatus);
      }
   }
}
