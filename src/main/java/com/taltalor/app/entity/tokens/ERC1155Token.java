package com.taltalor.app.entity.tokens;

import com.taltalor.app.entity.ContractType;
import com.taltalor.app.entity.nftassets.NFTAsset;
import com.taltalor.app.repository.entity.RealmNFTAsset;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Map;

import io.realm.Realm;

/**
 * An ERC-1155 contract held by the wallet. Ids follow the split-id layout: the top bit marks a
 * non-fungible id, whose upper 128 bits name the kind and lower 128 bits the item.
 */
public class ERC1155Token extends ERC721Token
{
    private static final BigInteger NON_FUNGIBLE_INDEX_MASK = BigInteger.ONE.shiftLeft(128).subtract(BigInteger.ONE);

    public ERC1155Token(TokenInfo tokenInfo, Map<BigInteger, NFTAsset> balanceList, long updateBlancaTime,
                        String networkName)
    {
        super(tokenInfo, balanceList, BigDecimal.valueOf(balanceList == null ? 0 : balanceList.size()),
                updateBlancaTime, networkName, ContractType.ERC1155);
    }

    /** True for an id with the non-fungible bit (bit 255) set. */
    public static boolean isNFT(BigInteger tokenId)
    {
        return tokenId != null && tokenId.testBit(255);
    }

    /** The item number of a non-fungible id (its lower 128 bits); other ids are returned as they are. */
    public static BigInteger getNFTTokenId(BigInteger tokenId)
    {
        return isNFT(tokenId) ? tokenId.and(NON_FUNGIBLE_INDEX_MASK) : tokenId;
    }

    @Override
    protected String metadataFunctionName()
    {
        return "uri";
    }

    /**
     * Writes the held assets into the wallet's stored NFT rows inside the running transaction of
     * realm, and drops the rows of ids the wallet no longer holds (read through walletRealm).
     */
    public static void persist(ERC1155Token token, Realm walletRealm, Realm realm)
    {
        String prefix = token.getDatabaseKey() + "-";
        if (walletRealm != null)
        {
            for (RealmNFTAsset row : new ArrayList<>(walletRealm.where(RealmNFTAsset.class).findAll()))
            {
                if (!row.getTokenIdAddr().startsWith(prefix)) continue;
                BigInteger id = new BigInteger(row.getTokenIdAddr().substring(prefix.length()));
                if (!token.getTokenAssets().containsKey(id))
                {
                    RealmNFTAsset stale = realm.where(RealmNFTAsset.class).equalTo("tokenIdAddr", row.getTokenIdAddr()).findFirst();
                    if (stale != null) stale.deleteFromRealm();
                }
            }
        }
        for (Map.Entry<BigInteger, NFTAsset> entry : token.getTokenAssets().entrySet())
        {
            String key = prefix + entry.getKey();
            RealmNFTAsset row = realm.where(RealmNFTAsset.class).equalTo("tokenIdAddr", key).findFirst();
            if (row == null) row = realm.createObject(RealmNFTAsset.class, key);
            NFTAsset asset = entry.getValue();
            if (asset.getMetadataJson() != null) row.setMetaData(asset.getMetadataJson());
            row.setBalance(asset.getBalance().toPlainString());
        }
    }
}
