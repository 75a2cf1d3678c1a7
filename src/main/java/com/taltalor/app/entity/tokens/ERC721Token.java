/*
 * Models an ERC-721 collection whose balance is a count of tokens and whose held ids map to their
 * NFTAsset in a concurrent map. fetchTokenMetadata calls the contract's metadata function through
 * ChainRepository, using tokenURI here or whatever a subclass's metadataFunctionName returns. It
 * passes the returned location to readMetadata, which handles inline data, IPFS and http. When
 * nothing can be read, it falls back to Token's version, which returns the asset already known or
 * a bare new one.
 */
package com.taltalor.app.entity.tokens;

import android.text.TextUtils;
import android.util.Base64;

import com.taltalor.app.entity.ContractType;
import com.taltalor.app.entity.nftassets.NFTAsset;
import com.taltalor.app.repository.ChainRepository;

import org.web3j.abi.TypeReference;
import org.web3j.abi.datatypes.Function;
import org.web3j.abi.datatypes.Type;
import org.web3j.abi.datatypes.Utf8String;
import org.web3j.abi.datatypes.generated.Uint256;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * An ERC-721 collection held by the wallet; the balance is the number of tokens, and each held
 * token id maps to its metadata.
 */
public class ERC721Token extends Token
{
    /**
     * This is a 1 MiB cap: readMetadata returns null rather than a truncated body once a download
     * would exceed it.
     */
    private static final int MAX_METADATA_BYTES = 1024 * 1024;
    private static final String IPFS_GATEWAY = "https://ipfs.io/ipfs/";

    protected final Map<BigInteger, NFTAsset> tokenBalanceAssets;

    public ERC721Token(TokenInfo tokenInfo, Map<BigInteger, NFTAsset> balanceList, BigDecimal balance,
                       long updateBlancaTime, String networkName, ContractType type)
    {
        super(tokenInfo, balance, updateBlancaTime, networkName, type);
        // The entries are copied into a concurrent map, which rejects null keys and values, so
        // balanceList must not contain them or putAll throws.
        this.tokenBalanceAssets = new ConcurrentHashMap<>();
        if (balanceList != null) tokenBalanceAssets.putAll(balanceList);
    }

    @Override
    public Map<BigInteger, NFTAsset> getTokenAssets()
    {
        return tokenBalanceAssets;
    }

    @Override
    public boolean isNonFungible()
    {
        return true;
    }

    @Override
    public String getStringBalanceForUI(int scale)
    {
        // The balance is a token count, so scale and decimals are ignored and any fraction is cut
        // off.
        return balance == null ? "0" : balance.toBigInteger().toString();
    }

    @Override
    public BigDecimal getCorrectedBalance(int scale)
    {
        // The balance is returned unscaled because it counts tokens; decimals are never applied.
        return balance == null ? BigDecimal.ZERO : balance;
    }

    /** Name of the contract function that gives a token id's metadata location. */
    protected String metadataFunctionName()
    {
        return "tokenURI";
    }

    /**
     * Reads the token id's metadata location from the contract and the metadata from there (inline
     * data, IPFS or http). Keeps the asset known so far when nothing can be read.
     */
    @Override
    public NFTAsset fetchTokenMetadata(BigInteger tokenId)
    {
        // The call passes the id as a uint256 and expects a single string back.
        Function function = new Function(metadataFunctionName(),
                Collections.<Type>singletonList(new Uint256(tokenId)),
                Collections.<TypeReference<?>>singletonList(new TypeReference<Utf8String>() { }));
        String uri = ChainRepository.call(tokenInfo.chainId, function, getAddress(), tokenWallet);
        String metadata = TextUtils.isEmpty(uri) ? null : readMetadata(uri, tokenId);
        // An empty location or unreadable metadata leads to the known asset for the id, or to a
        // new NFTAsset when there is none.
        if (TextUtils.isEmpty(metadata)) return super.fetchTokenMetadata(tokenId);
        NFTAsset asset = new NFTAsset(metadata);
        NFTAsset held = tokenBalanceAssets.get(tokenId);
        // Fetched metadata carries no held amount, so the stored asset's balance is copied onto
        // the new one.
        if (held != null) asset.setBalance(held.getBalance());
        return asset;
    }

    /** The metadata text at a token location (inline data, IPFS or http), null when unreadable. */
    public static String readMetadata(String uri, BigInteger tokenId)
    {
        try
        {
            // ERC-1155 locations carry the id as 64 hex digits in place of "{id}"
            String location = uri.replace("{id}", String.format("%064x", tokenId));
            if (location.startsWith("data:application/json;base64,"))
            {
                // The text after the first comma is base64-decoded and read as UTF-8 JSON.
                byte[] raw = Base64.decode(location.substring(location.indexOf(',') + 1), Base64.DEFAULT);
                return new String(raw, StandardCharsets.UTF_8);
            }
            if (location.startsWith("data:application/json,"))
            {
                // This form holds percent-encoded JSON, which is decoded as UTF-8.
                return java.net.URLDecoder.decode(location.substring(location.indexOf(',') + 1), "UTF-8");
            }
            if (location.startsWith("ipfs://"))
            {
                location = IPFS_GATEWAY + location.substring(7).replaceFirst("^ipfs/", "");
            }
            if (!location.startsWith("https://") && !location.startsWith("http://")) return null;
            HttpURLConnection connection = (HttpURLConnection) new URL(location).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            try (InputStream in = connection.getInputStream())
            {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0)
                {
                    // For example, with 1,044,480 bytes already held, a further full 8192-byte
                    // read would reach 1,052,672, which is over 1,048,576, so the method returns
                    // null.
                    if (out.size() + read > MAX_METADATA_BYTES) return null;
                    out.write(buffer, 0, read);
                }
                return out.toString("UTF-8");
            }
            finally
            {
                // The connection is released on every exit, including the early null return for
                // oversize content.
                connection.disconnect();
            }
        }
        catch (Exception e)
        {
            // Malformed URLs, bad base64, HTTP errors and timeouts all end here as null, which
            // callers treat as unreadable.
            return null;
        }
    }
}
