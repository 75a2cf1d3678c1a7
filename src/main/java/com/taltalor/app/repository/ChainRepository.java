package com.taltalor.app.repository;

import com.taltalor.app.entity.ContractType;
import com.taltalor.app.entity.NetworkInfo;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.nftassets.NFTAsset;
import com.taltalor.app.entity.tokens.ERC1155Token;
import com.taltalor.app.entity.tokens.ERC721Ticket;
import com.taltalor.app.entity.tokens.ERC721Token;
import com.taltalor.app.entity.tokens.Ticket;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.entity.tokens.TokenCardMeta;
import com.taltalor.app.entity.tokens.TokenInfo;
import com.taltalor.app.repository.entity.RealmAttestation;
import com.taltalor.app.repository.entity.RealmNFTAsset;
import com.taltalor.app.repository.entity.RealmToken;
import com.taltalor.app.service.RpcMonitor;

import org.web3j.abi.FunctionEncoder;
import org.web3j.abi.FunctionReturnDecoder;
import org.web3j.abi.TypeReference;
import org.web3j.abi.datatypes.Address;
import org.web3j.abi.datatypes.DynamicArray;
import org.web3j.abi.datatypes.Function;
import org.web3j.abi.datatypes.Type;
import org.web3j.abi.datatypes.Utf8String;
import org.web3j.abi.datatypes.generated.Uint256;
import org.web3j.protocol.Web3j;
import org.web3j.protocol.core.DefaultBlockParameterName;
import org.web3j.protocol.core.methods.request.Transaction;
import org.web3j.protocol.core.methods.response.EthCall;
import org.web3j.protocol.http.HttpService;

import io.realm.Realm;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import unnamed.BlockingSingle;
import unnamed.Deferred;
import unnamed.HttpClient;
import unnamed.NetworkLookup;
import unnamed.NetworkRegistry;
import unnamed.RealmProvider;
import unnamed.RepositoryCache;

/**
 * Reads token and chain state over each chain's RPC endpoint: clients per chain, contract calls
 * (eth_call) and token balances. The chain's endpoints come from the signed RPC config held by
 * NetworkRegistry; the first one is used.
 */
public class ChainRepository
{
    private static final Map<String, Web3j> CLIENTS = new ConcurrentHashMap<>();

    /** Networks known to the app (NetworkRegistry). */
    public final Object networkProvider;
    public final NetworkLookup networks;
    /** Local token store. */
    public final Object localSource;
    public final Object realmProvider;
    public final HttpClient httpClient;
    public final RepositoryCache cache;
    /** Wallet whose tokens are being refreshed, lower case. */
    public String walletAddress;

    public ChainRepository(Object networkProvider, NetworkLookup networks, Object localSource, Object realmProvider,
            HttpClient httpClient, RepositoryCache cache)
    {
        this.networkProvider = networkProvider;
        this.networks = networks;
        this.localSource = localSource;
        this.realmProvider = realmProvider;
        this.httpClient = httpClient;
        this.cache = cache;
    }

    /**
     * Client for the chain's first configured RPC endpoint, reused while the endpoint stays the
     * same. Throws IllegalStateException when the chain has no endpoint.
     */
    public static Web3j getWeb3j(long chainId)
    {
        String[] urls = NetworkRegistry.getRpcUrls(chainId);
        if (urls.length == 0)
        {
            throw new IllegalStateException("No RPC endpoint for chain " + chainId);
        }
        String url = urls[0];
        Web3j client = CLIENTS.get(chainId + "|" + url);
        if (client == null)
        {
            // Each call is counted for the RPC status screen: its latency, or why it failed.
            okhttp3.OkHttpClient http = new okhttp3.OkHttpClient.Builder().addInterceptor(chain -> {
                long startedAt = System.currentTimeMillis();
                try {
                    okhttp3.Response response = chain.proceed(chain.request());
                    RpcMonitor.recordCall(url, NetworkRegistry.getNetworkName(chainId), System.currentTimeMillis() - startedAt,
                            response.isSuccessful(), response.isSuccessful() ? null : "HTTP " + response.code());
                    return response;
                } catch (java.io.IOException e) {
                    RpcMonitor.recordCall(url, NetworkRegistry.getNetworkName(chainId), System.currentTimeMillis() - startedAt, false, e.getMessage());
                    throw e;
                }
            }).build();
            client = Web3j.build(new HttpService(url, http));
            CLIENTS.put(chainId + "|" + url, client);
        }
        return client;
    }

    public static Web3j get(long chainId)
    {
        return getWeb3j(chainId);
    }

    public static Web3j getService(long chainId)
    {
        return getWeb3j(chainId);
    }

    /**
     * Runs a read-only call of the function on the contract, from the given address, and returns
     * its first output as text (numbers in base 10, addresses as 0x hex, strings as they are).
     * Null when the call fails, reverts or returns nothing.
     */
    public static String call(long chainId, Function function, String contractAddress, String fromAddress)
    {
        try
        {
            String data = FunctionEncoder.encode(function);
            EthCall response = getWeb3j(chainId).ethCall(
                    Transaction.createEthCallTransaction(fromAddress, contractAddress, data),
                    DefaultBlockParameterName.LATEST).send();
            if (response == null || response.hasError() || response.isReverted())
            {
                return null;
            }
            List<Type> values = FunctionReturnDecoder.decode(response.getValue(), function.getOutputParameters());
            if (values.isEmpty())
            {
                return null;
            }
            Object value = values.get(0).getValue();
            return value == null ? null : value.toString();
        }
        catch (Exception e)
        {
            return null;
        }
    }

    public static String callContract(long chainId, Function function, String contractAddress, String fromAddress)
    {
        return call(chainId, function, contractAddress, fromAddress);
    }

    /** ERC-20 name(). */
    public static Function getNameFunction()
    {
        return new Function("name", Collections.<Type>emptyList(),
                Collections.<TypeReference<?>>singletonList(new TypeReference<Utf8String>() { }));
    }

    /** ERC-20 symbol(). */
    public static Function getSymbolFunction()
    {
        return new Function("symbol", Collections.<Type>emptyList(),
                Collections.<TypeReference<?>>singletonList(new TypeReference<Utf8String>() { }));
    }

    /** The function's first output, or defaultValue when the network has no endpoint or the call fails. */
    public Object callFunction(NetworkInfo network, String contractAddress, Function function, Object defaultValue)
    {
        if (network == null)
        {
            return defaultValue;
        }
        String value = call(network.chainId, function, contractAddress, null);
        return value == null ? defaultValue : value;
    }

    /**
     * balanceOf(wallet) of a token contract in its smallest unit; -1 when it cannot be read, so
     * callers keep the last known balance.
     */
    public BigDecimal getBalance(long chainId, Wallet wallet, String tokenAddress)
    {
        Function balanceOf = new Function("balanceOf",
                Collections.<Type>singletonList(new Address(wallet.address)),
                Collections.<TypeReference<?>>singletonList(new TypeReference<Uint256>() { }));
        String value = call(chainId, balanceOf, tokenAddress, wallet.address);
        return value == null ? BigDecimal.valueOf(-1L) : new BigDecimal(value);
    }

    /** Token ids the wallet holds in an array-balance (ERC-875 style) contract; empty when unreadable. */
    public List<BigInteger> getArrayBalance(long chainId, Wallet wallet, String tokenAddress)
    {
        Function balanceOf = new Function("balanceOf",
                Collections.<Type>singletonList(new Address(wallet.address)),
                Collections.<TypeReference<?>>singletonList(new TypeReference<DynamicArray<Uint256>>() { }));
        try
        {
            String data = FunctionEncoder.encode(balanceOf);
            EthCall response = getWeb3j(chainId).ethCall(
                    Transaction.createEthCallTransaction(wallet.address, tokenAddress, data),
                    DefaultBlockParameterName.LATEST).send();
            if (response == null || response.hasError() || response.isReverted())
            {
                return new ArrayList<>();
            }
            List<Type> values = FunctionReturnDecoder.decode(response.getValue(), balanceOf.getOutputParameters());
            List<BigInteger> ids = new ArrayList<>();
            if (!values.isEmpty())
            {
                for (Object item : ((DynamicArray<?>) values.get(0)).getValue())
                {
                    ids.add(((Uint256) item).getValue());
                }
            }
            return ids;
        }
        catch (Exception e)
        {
            return new ArrayList<>();
        }
    }

    /** Ids held by the wallet, leaving out the zero (empty) entries of the array balance. */
    public List<BigInteger> getTokenIds(long chainId, Wallet wallet, String tokenAddress)
    {
        List<BigInteger> ids = new ArrayList<>();
        for (BigInteger id : getArrayBalance(chainId, wallet, tokenAddress))
        {
            if (id.signum() != 0)
            {
                ids.add(id);
            }
        }
        return ids;
    }

    /**
     * The wallet's stored token of that contract on that chain, built as the kind its interface
     * calls for; null when the wallet has no such token. Addresses are expected in lower case.
     */
    public Token getTokenFromRealm(long chainId, String walletAddress, String tokenAddress)
    {
        String key = tokenAddress + "-" + chainId;
        try (Realm realm = ((RealmProvider) realmProvider).realmForName(walletAddress))
        {
            RealmToken row = realm.where(RealmToken.class).equalTo("address", key).findFirst();
            if (row == null)
            {
                // An imported attestation is the wallet's token of its issuing contract.
                RealmAttestation attestation = realm.where(RealmAttestation.class).like("address", key + "-*").findFirst();
                return attestation == null ? null : ((RealmProvider) realmProvider).loadAttestationToken(chainId, new Wallet(walletAddress), attestation);
            }
            ContractType type = ContractType.values()[row.getInterfaceSpec()];
            TokenInfo info = new TokenInfo(row.getTokenAddress(), row.getName(), row.getSymbol(), row.getDecimals(),
                    row.isEnabled(), row.getChainId());
            NetworkInfo network = NetworkRegistry.getNetworkInfo(chainId);
            String networkName = network == null ? "" : network.getShortName();
            BigDecimal balance = parseBalance(row.getBalance());
            Token token;
            switch (type)
            {
                case ERC875:
                case ERC875_LEGACY:
                    token = new Ticket(info, parseIds(row.getBalance()), row.getUpdateTime(), networkName, type);
                    break;
                case ERC721_TICKET:
                    token = new ERC721Ticket(info, parseIds(row.getBalance()), row.getUpdateTime(), networkName, type);
                    break;
                case ERC721:
                case ERC721_LEGACY:
                case ERC721_ENUMERABLE:
                case ERC721_UNDETERMINED:
                    token = new ERC721Token(info, loadAssets(realm, key), balance, row.getUpdateTime(), networkName, type);
                    break;
                case ERC1155:
                    token = new ERC1155Token(info, loadAssets(realm, key), row.getUpdateTime(), networkName);
                    break;
                default:
                    token = new Token(info, balance, row.getUpdateTime(), networkName, type);
                    break;
            }
            token.setTokenWallet(walletAddress);
            token.lastTxTime = row.getLastTxTime();
            return token;
        }
    }

    private static BigDecimal parseBalance(String text)
    {
        try
        {
            return text == null || text.isEmpty() ? BigDecimal.ZERO : new BigDecimal(text);
        }
        catch (NumberFormatException e)
        {
            return BigDecimal.ZERO;
        }
    }

    /** Ticket balances are stored as comma-separated ids. */
    private static List<BigInteger> parseIds(String text)
    {
        List<BigInteger> ids = new ArrayList<>();
        if (text == null) return ids;
        for (String part : text.split(","))
        {
            try
            {
                if (!part.trim().isEmpty()) ids.add(new BigInteger(part.trim()));
            }
            catch (NumberFormatException e)
            {
                // not an id: skipped
            }
        }
        return ids;
    }

    /** The stored NFT assets of a token, whose rows are keyed "token key-token id". */
    private static Map<BigInteger, NFTAsset> loadAssets(Realm realm, String tokenKey)
    {
        Map<BigInteger, NFTAsset> assets = new HashMap<>();
        String prefix = tokenKey + "-";
        for (RealmNFTAsset row : realm.where(RealmNFTAsset.class).findAll())
        {
            if (!row.getTokenIdAddr().startsWith(prefix)) continue;
            try
            {
                BigInteger id = new BigInteger(row.getTokenIdAddr().substring(prefix.length()));
                NFTAsset asset = row.getMetaData() == null ? new NFTAsset(id) : new NFTAsset(row.getMetaData());
                asset.setBalance(parseBalance(row.getBalance()));
                assets.put(id, asset);
            }
            catch (NumberFormatException e)
            {
                // a row of another token whose key shares the prefix
            }
        }
        return assets;
    }

    /**
     * Re-reads an ERC-1155 token's holdings: balanceOf(wallet, id) for each id it held; ids now
     * empty are dropped, and ids that cannot be read keep their last balance.
     */
    public Token refreshToken(Wallet wallet, TokenInfo info, Token token)
    {
        Map<BigInteger, NFTAsset> assets = new HashMap<>();
        for (Map.Entry<BigInteger, NFTAsset> entry : token.getTokenAssets().entrySet())
        {
            Function balanceOf = new Function("balanceOf",
                    Arrays.<Type>asList(new Address(wallet.address), new Uint256(entry.getKey())),
                    Collections.<TypeReference<?>>singletonList(new TypeReference<Uint256>() { }));
            String value = call(info.chainId, balanceOf, info.address, wallet.address);
            NFTAsset asset = entry.getValue();
            if (value != null)
            {
                BigDecimal held = new BigDecimal(value);
                if (held.signum() == 0) continue;
                asset.setBalance(held);
            }
            assets.put(entry.getKey(), asset);
        }
        ERC1155Token refreshed = new ERC1155Token(info, assets, System.currentTimeMillis(), token.getNetworkName());
        refreshed.setTokenWallet(wallet.address);
        refreshed.lastTxTime = token.lastTxTime;
        return refreshed;
    }

    /**
     * The wallet's stored tokens on the given chains, read when subscribed. The address names the
     * wallet's Realm; a token row that can't be read is left out.
     */
    public BlockingSingle<Token[]> fetchTokens(Wallet wallet, ArrayList chainIds, String address)
    {
        return new BlockingSingle<Token[]>(() -> {
            List<Token> tokens = new ArrayList<>();
            TokenCardMeta[] metas = ((RealmProvider) realmProvider).fetchTokenMetas(wallet, chainIds);
            for (TokenCardMeta meta : metas)
            {
                Token token = getTokenFromRealm(meta.getChain(), address, meta.getAddress());
                if (token != null) tokens.add(token);
            }
            // Imported attestations are listed after the tokens, as one item each.
            try (Realm realm = ((RealmProvider) realmProvider).realmForWallet(wallet))
            {
                for (RealmAttestation row : realm.where(RealmAttestation.class).findAll())
                {
                    if (chainIds.isEmpty() || chainIds.contains(row.getChainId())) tokens.add(((RealmProvider) realmProvider).loadAttestationToken(row.getChainId(), wallet, row));
                }
            }
            return tokens.toArray(new Token[0]);
        }, 3);
    }

    /**
     * The wallet's stored token cards on the given chains whose name or symbol contains the
     * filter (any case; empty for all), read when subscribed.
     */
    public Deferred<TokenCardMeta[]> loadTokenMetas(Wallet wallet, List chainIds, String filter)
    {
        String needle = filter == null ? "" : filter.toLowerCase(Locale.ROOT);
        return new BlockingSingle<TokenCardMeta[]>(() -> {
            List<TokenCardMeta> found = new ArrayList<>();
            for (TokenCardMeta meta : ((RealmProvider) realmProvider).fetchTokenMetas(wallet, chainIds))
            {
                if (needle.isEmpty() || meta.filterText.toLowerCase(Locale.ROOT).contains(needle)) found.add(meta);
            }
            return found.toArray(new TokenCardMeta[0]);
        }, 3);
    }

    /** The token as the wallet stores it now, falling back to the given one when it has no row. */
    public Deferred<Token> loadToken(Token token, String walletAddress)
    {
        return new BlockingSingle<Token>(() -> {
            Token stored = getTokenFromRealm(token.tokenInfo.chainId, walletAddress, token.getAddress());
            return stored != null ? stored : token;
        }, 3);
    }

    /** The token's holdings read again from the chain, for the wallet that holds it. */
    public Deferred<Token> fetchTokenUpdates(Wallet wallet, Token token)
    {
        return fetchBalance(token, wallet.address);
    }

    /**
     * The token with its holdings read again from the chain for the wallet, read when subscribed:
     * an ERC-1155 token is rebuilt from its per-id balances, any other keeps its kind and takes
     * the contract's balanceOf, unless that can't be read.
     */
    public Deferred<Token> fetchBalance(Token token, String walletAddress)
    {
        Wallet wallet = new Wallet(walletAddress);
        return new BlockingSingle<Token>(() -> {
            if (token instanceof ERC1155Token) return refreshToken(wallet, token.tokenInfo, token);
            BigDecimal balance = getBalance(token.tokenInfo.chainId, wallet, token.getAddress());
            if (balance.signum() >= 0) token.balance = balance;
            return token;
        }, 3);
    }

    /**
     * The contract gave no answer at all (-2): the stored balance is kept, and the check time is
     * recorded so the next round does not ask again at once.
     */
    public void onFetchFailed(Wallet wallet, Token token)
    {
        try (Realm realm = ((RealmProvider) realmProvider).realmForWallet(wallet))
        {
            realm.executeTransaction(r -> {
                RealmToken row = r.where(RealmToken.class).equalTo("address", token.getDatabaseKey()).findFirst();
                if (row != null) row.setUpdateTime(System.currentTimeMillis());
            });
        }
    }
}
