/*
 * Classifies the contract at the chain id and address held by the given TokenInfo by making
 * read-only contract calls through the static ChainRepository.call. call() tries the ERC-165
 * checks from most to least specific and returns on the first match. Only after those fail does it
 * try the two ERC-20 functions. A null result from ChainRepository.call is treated as no answer. A
 * contract that matches nothing costs at most six calls before OTHER is returned.
 */
package com.taltalor.app.repository;

import com.taltalor.app.entity.ContractType;
import com.taltalor.app.entity.tokens.TokenInfo;

import org.web3j.abi.TypeReference;
import org.web3j.abi.datatypes.Bool;
import org.web3j.abi.datatypes.Function;
import org.web3j.abi.datatypes.Type;
import org.web3j.abi.datatypes.generated.Bytes4;
import org.web3j.abi.datatypes.generated.Uint256;
import org.web3j.abi.datatypes.generated.Uint8;
import org.web3j.utils.Numeric;

import java.util.Collections;
import java.util.concurrent.Callable;

/**
 * Works out which token standard a contract implements: ERC-165 answers for ERC-1155 and ERC-721
 * (enumerable, final or the pre-final interface id), otherwise an ERC-20 decimals() and
 * totalSupply() that both answer. Anything else is OTHER.
 */
public class ContractTypeLookup implements Callable<ContractType>
{
    private static final String ERC1155_ID = "0xd9b67a26";
    private static final String ERC721_ID = "0x80ac58cd";
    private static final String ERC721_ENUMERABLE_ID = "0x780e9d63";
    /** Interface ids of ERC-721 drafts before the standard was final. */
    private static final String ERC721_LEGACY_ID = "0x6466353c";
    private static final String ERC721_DRAFT_ID = "0x9a20483d";

    private final ChainRepository repository;
    private final TokenInfo token;

    public ContractTypeLookup(ChainRepository repository, TokenInfo token)
    {
        this.repository = repository;
        this.token = token;
    }

    @Override
    public ContractType call()
    {
        // Chain id and address are read once here and passed to every probe below.
        long chainId = token.chainId;
        String address = token.address;
        // ERC-1155 is asked first, so a contract that reports both ERC-1155 and ERC-721 is classed
        // ERC1155.
        if (supports(chainId, address, ERC1155_ID))
        {
            return ContractType.ERC1155;
        }
        if (supports(chainId, address, ERC721_ID))
        {
            // The enumerable id is asked only after the final ERC-721 id answers true. For
            // example, true for both gives ERC721_ENUMERABLE, and true for the final id alone
            // gives ERC721.
            return supports(chainId, address, ERC721_ENUMERABLE_ID) ? ContractType.ERC721_ENUMERABLE : ContractType.ERC721;
        }
        // With ||, the draft id is asked only when the legacy id does not answer true.
        if (supports(chainId, address, ERC721_LEGACY_ID) || supports(chainId, address, ERC721_DRAFT_ID))
        {
            return ContractType.ERC721_LEGACY;
        }
        // Both functions take no inputs. Only whether an answer decodes matters here, and the
        // decoded value itself is never looked at.
        Function decimals = new Function("decimals", Collections.<Type>emptyList(),
                Collections.<TypeReference<?>>singletonList(new TypeReference<Uint8>() { }));
        Function totalSupply = new Function("totalSupply", Collections.<Type>emptyList(),
                Collections.<TypeReference<?>>singletonList(new TypeReference<Uint256>() { }));
        // Both calls must answer for ERC20. With &&, totalSupply is skipped once decimals gives
        // null.
        if (ChainRepository.call(chainId, decimals, address, null) != null
                && ChainRepository.call(chainId, totalSupply, address, null) != null)
        {
            return ContractType.ERC20;
        }
        return ContractType.OTHER;
    }

    /** ERC-165 supportsInterface; a contract that does not answer supports nothing. */
    private static boolean supports(long chainId, String address, String interfaceId)
    {
        // The hex id becomes the four-byte argument, and the answer is decoded as a Bool.
        Function function = new Function("supportsInterface",
                Collections.<Type>singletonList(new Bytes4(Numeric.hexStringToByteArray(interfaceId))),
                Collections.<TypeReference<?>>singletonList(new TypeReference<Bool>() { }));
        // Comparing from the literal's side makes a null result, or any text other than "true",
        // count as unsupported instead of throwing.
        return "true".equals(ChainRepository.call(chainId, function, address, null));
    }
}
