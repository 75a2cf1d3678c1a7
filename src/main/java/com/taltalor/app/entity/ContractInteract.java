package com.taltalor.app.entity;

import com.taltalor.app.entity.tokens.ERC721Token;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.repository.ChainRepository;

import org.web3j.abi.TypeReference;
import org.web3j.abi.datatypes.Function;
import org.web3j.abi.datatypes.Type;
import org.web3j.abi.datatypes.Utf8String;
import org.web3j.abi.datatypes.generated.Uint256;

import java.math.BigInteger;
import java.util.Collections;

import unnamed.BlockingSingle;
import unnamed.Deferred;

/**
 * Reads one NFT's metadata from its contract: the location first from the ERC-721 tokenURI(id),
 * else from the ERC-1155 uri(id), then the metadata text found there.
 */
public class ContractInteract
{
    public final Token token;
    public final BigInteger tokenId;

    public ContractInteract(Token token, BigInteger tokenId)
    {
        this.token = token;
        this.tokenId = tokenId;
    }

    /** The ERC-721 tokenURI(id), "" when the contract gives none. */
    public static String callPrimary(ContractInteract interact)
    {
        return interact.callUri("tokenURI");
    }

    /** The ERC-1155 uri(id), "" when the contract gives none. */
    public static String callSecondary(ContractInteract interact)
    {
        return interact.callUri("uri");
    }

    /** The metadata at the location read from the contract; "" when there is none or it can't be read. */
    public static Deferred<String> fetchResult(ContractInteract interact, String uri)
    {
        return new BlockingSingle<String>(() -> {
            String metadata = uri == null || uri.isEmpty() ? null : ERC721Token.readMetadata(uri, interact.tokenId);
            return metadata == null ? "" : metadata;
        }, 3);
    }

    private String callUri(String functionName)
    {
        Function function = new Function(functionName, Collections.<Type>singletonList(new Uint256(tokenId)),
                Collections.<TypeReference<?>>singletonList(new TypeReference<Utf8String>() { }));
        String uri = ChainRepository.call(token.tokenInfo.chainId, function, token.getAddress(), token.getWallet());
        return uri == null ? "" : uri;
    }
}
