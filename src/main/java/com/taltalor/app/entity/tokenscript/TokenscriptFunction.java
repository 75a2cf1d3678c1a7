package com.taltalor.app.entity.tokenscript;

import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.repository.ChainRepository;
import com.taltalor.token.entity.Attribute;
import com.taltalor.token.entity.TokenScriptResult;
import com.taltalor.token.entity.TransactionResult;

import org.web3j.abi.TypeReference;
import org.web3j.abi.datatypes.Address;
import org.web3j.abi.datatypes.Function;
import org.web3j.abi.datatypes.Type;
import org.web3j.abi.datatypes.Utf8String;
import org.web3j.abi.datatypes.generated.Uint256;

import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Evaluates token script attributes for token ids. Values read from the chain are kept by chain,
 * contract, token id, attribute name and, where the call takes the owner's address, the wallet,
 * so a token's view can be drawn again without reading them a second time.
 */
public class TokenscriptFunction
{
    private static final Map<String, TransactionResult> results = new ConcurrentHashMap<>();

    private static String key(long chainId, String contractAddress, BigInteger tokenId, String attrName, String wallet)
    {
        return chainId + "-" + contractAddress.toLowerCase(Locale.ROOT) + "-" + tokenId.toString(16) + "-" + attrName
                + (wallet == null ? "" : "-" + wallet.toLowerCase(Locale.ROOT));
    }

    private static String ownerWallet(Attribute attribute, String wallet)
    {
        if (attribute.args != null) for (String[] arg : attribute.args) if ("ownerAddress".equals(arg[1])) return wallet;
        return null;
    }

    /**
     * The attribute's value for the token id: read from the token's contract when the script names
     * a function for it (and kept), else the kept one; a result without a value when there is none.
     */
    public static TransactionResult resolve(Token token, Attribute attribute, BigInteger tokenId)
    {
        long chainId = token.tokenInfo.chainId;
        String address = token.getAddress();
        String owner = ownerWallet(attribute, token.getWallet());
        if (attribute.function != null && !attribute.function.isEmpty())
        {
            TransactionResult read = new TransactionResult(chainId, address, tokenId, attribute.name);
            read.result = ChainRepository.call(chainId, buildFunction(attribute.function, attribute.args, tokenId,
                    token.getWallet(), attribute.as), address, token.getWallet());
            read.resultTime = System.currentTimeMillis();
            storeAttributeResult(null, owner, read);
        }
        TransactionResult stored = results.get(key(chainId, address, tokenId, attribute.name, owner));
        return stored != null ? stored : new TransactionResult(chainId, address, tokenId, attribute.name);
    }

    /**
     * A script's contract call: each argument is its literal value, or the token id or the
     * owner's address it refers to; the answer is read as the given type (none for a transaction).
     */
    public static Function buildFunction(String name, List<String[]> args, BigInteger tokenId, String owner, String as)
    {
        List<Type> inputs = new ArrayList<>();
        for (String[] arg : args == null ? Collections.<String[]>emptyList() : args)
        {
            String value = "tokenId".equals(arg[1]) ? tokenId.toString() : "ownerAddress".equals(arg[1]) ? owner : arg[2];
            inputs.add("address".equals(arg[0]) ? new Address(value) : "string".equals(arg[0]) ? new Utf8String(value)
                    : new Uint256(new BigInteger(value)));
        }
        List<TypeReference<?>> outputs = new ArrayList<>();
        if (as != null && !as.isEmpty())
        {
            outputs.add("address".equals(as) ? new TypeReference<Address>() { } : "utf8".equals(as)
                    ? new TypeReference<Utf8String>() { } : new TypeReference<Uint256>() { });
        }
        return new Function(name, inputs, outputs);
    }

    /** Of two reads of one attribute, the later one that has a value wins. */
    public static TransactionResult mergeResults(TokenscriptFunction function, TransactionResult inner, TransactionResult outer)
    {
        if (!outer.hasResult()) return inner;
        if (!inner.hasResult()) return outer;
        return outer.resultTime >= inner.resultTime ? outer : inner;
    }

    /**
     * Keeps a value read for the attribute. The store it came through doesn't change the value, so the
     * result is kept under the token and attribute, and under the wallet when one is given.
     */
    public static TransactionResult storeAttributeResult(Object attributeStore, String walletAddress, TransactionResult result)
    {
        if (result.hasResult())
        {
            results.put(key(result.chainId, result.contractAddress, result.tokenId, result.attrName, walletAddress), result);
        }
        return result;
    }

    /** The attribute as shown, from the value read; a result without a value is first looked up among those kept for the wallet. */
    public static TokenScriptResult.Attribute readAttributeResult(TokenscriptFunction function, Attribute attribute, TransactionResult result, String wallet)
    {
        TransactionResult source = result;
        if (!source.hasResult())
        {
            TransactionResult stored = results.get(key(result.chainId, result.contractAddress, result.tokenId, result.attrName,
                    ownerWallet(attribute, wallet)));
            if (stored != null) source = stored;
        }
        return evaluateAttr(function, attribute, source);
    }

    /**
     * Turns a read value into the attribute as shown: its text as read, and its number where the
     * text is one (decimal, or hex with 0x), else 0.
     */
    public static TokenScriptResult.Attribute evaluateAttr(TokenscriptFunction function, Attribute attribute, TransactionResult result)
    {
        String text = result.hasResult() ? result.result : "";
        BigInteger value;
        try
        {
            value = text.startsWith("0x") ? new BigInteger(text.substring(2), 16) : new BigInteger(text.trim());
        }
        catch (NumberFormatException e)
        {
            value = BigInteger.ZERO;
        }
        return new TokenScriptResult.Attribute(attribute.name, attribute.name, value, text);
    }
}
