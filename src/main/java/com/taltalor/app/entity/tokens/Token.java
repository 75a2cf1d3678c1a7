package com.taltalor.app.entity.tokens;

import android.content.Context;
import android.text.TextUtils;

import com.evmusdt.wallet.R;
import com.taltalor.app.entity.ActivityMeta;
import com.taltalor.app.entity.ContractType;
import com.taltalor.app.entity.TicketRangeElement;
import com.taltalor.app.entity.Transaction;
import com.taltalor.app.entity.nftassets.NFTAsset;
import com.taltalor.app.repository.ChainRepository;
import com.taltalor.app.repository.entity.RealmToken;
import com.taltalor.app.service.AssetDefinitionService;
import com.taltalor.token.entity.ContractAddress;
import com.taltalor.token.entity.TicketRange;
import com.taltalor.token.tools.TokenDefinition;

import org.web3j.abi.TypeReference;
import org.web3j.abi.datatypes.Function;
import org.web3j.abi.datatypes.Type;
import org.web3j.abi.datatypes.Utf8String;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.realm.Realm;
import unnamed.BlockingSingle;
import unnamed.Deferred;
import unnamed.TransactionStatus;
import unnamed.WalletTokenSync;

/**
 * A token held by one wallet on one chain: the contract facts (tokenInfo), the balance in the
 * token's smallest unit, and the interface the contract speaks. The chain's own currency is a
 * Token whose type is ETHEREUM. Subclasses add what NFTs and tickets keep per token id.
 */
public class Token
{
    public final TokenInfo tokenInfo;
    /** Balance in the smallest unit (wei for the chain's currency). */
    public BigDecimal balance;
    /** Balance including transactions not yet mined. */
    public BigDecimal pendingBalance;
    /** When the balance was last read, milliseconds since the epoch. */
    public long updateBlancaTime;
    /** Time of the last transaction that moved this token, milliseconds. */
    public long lastTxTime;
    protected String tokenWallet;
    private final String shortNetworkName;
    private ContractType contractType;

    public Token(TokenInfo tokenInfo, BigDecimal balance, long updateBlancaTime, String networkName, ContractType type)
    {
        this.tokenInfo = tokenInfo;
        this.balance = balance == null ? BigDecimal.ZERO : balance;
        this.pendingBalance = this.balance;
        this.updateBlancaTime = updateBlancaTime;
        this.shortNetworkName = networkName;
        this.contractType = type == null ? ContractType.NOT_SET : type;
    }

    /** Records the latest activity time of the token from an activity entry; returns the token. */
    public static Token applyActivityMeta(Token token, ActivityMeta meta)
    {
        if (token != null && meta != null && meta.getTimeStamp() > token.lastTxTime)
        {
            token.lastTxTime = meta.getTimeStamp();
        }
        return token;
    }

    public String getAddress()
    {
        return tokenInfo.address;
    }

    public String getSymbol()
    {
        return tokenInfo.symbol == null ? "" : tokenInfo.symbol;
    }

    public String getName()
    {
        return tokenInfo.name;
    }

    /** "Name (SYMBOL)", or whichever of the two is known. */
    public String getFullName()
    {
        String name = getName();
        String symbol = getSymbol();
        if (TextUtils.isEmpty(name)) return symbol;
        if (TextUtils.isEmpty(symbol) || name.equalsIgnoreCase(symbol)) return name;
        return name + " (" + symbol + ")";
    }

    /** The name the token's script gives count tokens, else {@link #getFullName()}. */
    public String getFullName(AssetDefinitionService assetService, int count)
    {
        TokenDefinition definition = assetService == null ? null : assetService.getDefinition(this);
        String name = definition == null ? null : definition.getTokenName(count);
        return TextUtils.isEmpty(name) ? getFullName() : name;
    }

    /** The symbol shown beside an amount of the given token; its name when it has no symbol. */
    public String getTokenSymbol(Token token)
    {
        if (token == null) return "";
        String symbol = token.getSymbol();
        return TextUtils.isEmpty(symbol) ? (token.getName() == null ? "" : token.getName()) : symbol;
    }

    /** Short name of the token's network, e.g. "Ethereum". */
    public String getNetworkName()
    {
        return shortNetworkName;
    }

    public ContractType getInterfaceSpec()
    {
        return contractType;
    }

    public void setInterfaceSpec(ContractType type)
    {
        this.contractType = type;
    }

    /** True for the chain's own currency. */
    public boolean isEthereum()
    {
        return contractType == ContractType.ETHEREUM;
    }

    public void setIsEthereum()
    {
        this.contractType = ContractType.ETHEREUM;
    }

    public boolean isERC20()
    {
        return contractType == ContractType.ERC20;
    }

    public boolean isERC721Ticket()
    {
        return false;
    }

    /** Tokens counted per id rather than as an amount: NFTs, tickets and ERC-1155. */
    public boolean isNonFungible()
    {
        switch (contractType)
        {
            case ERC721:
            case ERC721_LEGACY:
            case ERC721_TICKET:
            case ERC721_UNDETERMINED:
            case ERC721_ENUMERABLE:
            case ERC875:
            case ERC875_LEGACY:
            case ERC1155:
                return true;
            default:
                return false;
        }
    }

    /** Whether the balance is a list of token ids (tickets) rather than an amount. */
    public boolean hasArrayBalance()
    {
        return false;
    }

    public List<BigInteger> getArrayBalance()
    {
        return Collections.emptyList();
    }

    /** The NFT assets held, by token id; empty for fungible tokens. */
    public Map<BigInteger, NFTAsset> getTokenAssets()
    {
        return Collections.emptyMap();
    }

    public NFTAsset getAssetForToken(BigInteger tokenId)
    {
        return getTokenAssets().get(tokenId);
    }

    /**
     * Whether the element continues the range: it has the time of the element that opened the
     * range and its id follows the range's last id.
     */
    public boolean groupWithToken(TicketRange range, TicketRangeElement element, long rangeTime)
    {
        if (element.time != rangeTime || range.tokenIds.isEmpty())
        {
            return false;
        }
        BigInteger last = range.tokenIds.get(range.tokenIds.size() - 1);
        return element.id.equals(last.add(BigInteger.ONE));
    }

    /** How many items the wallet holds: the amount for a plain token, the ids for tickets. */
    public int getTokenCount()
    {
        return balance == null ? 0 : balance.intValue();
    }

    public BigDecimal getBalanceRaw()
    {
        return balance;
    }

    public boolean hasPositiveBalance()
    {
        return balance != null && balance.signum() > 0;
    }

    /** The balance in whole tokens, cut (not rounded) to the given number of decimal places. */
    public BigDecimal getCorrectedBalance(int scale)
    {
        if (balance == null || balance.signum() == 0) return BigDecimal.ZERO;
        return balance.movePointLeft(tokenInfo.decimals).setScale(scale, RoundingMode.DOWN);
    }

    /** The balance in whole tokens as display text with at most the given decimals, e.g. "1.25". */
    public String getStringBalanceForUI(int scale)
    {
        BigDecimal value = getCorrectedBalance(scale);
        return value.signum() == 0 ? "0" : value.stripTrailingZeros().toPlainString();
    }

    /** Sets the wallet that holds this token. */
    public void setTokenWallet(String address)
    {
        this.tokenWallet = address;
    }

    public String getWallet()
    {
        return tokenWallet;
    }

    /** Key of the token's stored row: lower-case contract, "-", chain id. */
    public String getDatabaseKey()
    {
        return getContractAddress().getAddressKey();
    }

    public ContractAddress getContractAddress()
    {
        return new ContractAddress(tokenInfo.chainId, getAddress());
    }

    /** A token still without name or symbol has not been read from its contract yet. */
    public boolean mayRequireRefresh()
    {
        return TextUtils.isEmpty(tokenInfo.name) || TextUtils.isEmpty(tokenInfo.symbol);
    }

    /**
     * Writes the current balance into the token's stored row, when the wallet's Realm has one, and
     * returns it. Opens its own transaction, so call it outside one.
     */
    public BigDecimal updateBalance(Realm realm)
    {
        String stored = balance == null ? "0" : balance.toPlainString();
        realm.executeTransaction(r -> {
            RealmToken row = r.where(RealmToken.class).equalTo("address", getDatabaseKey()).findFirst();
            if (row != null)
            {
                row.setBalance(stored);
                row.setUpdateTime(System.currentTimeMillis());
            }
        });
        return balance;
    }

    /** The metadata of one token id; for tokens without per-id metadata, the asset known so far. */
    public NFTAsset fetchTokenMetadata(BigInteger tokenId)
    {
        NFTAsset asset = getAssetForToken(tokenId);
        return asset != null ? asset : new NFTAsset(tokenId);
    }

    /** The image of the first held asset that has one, else "". */
    public String getFirstImageUrl()
    {
        for (NFTAsset asset : getTokenAssets().values())
        {
            if (asset != null && !TextUtils.isEmpty(asset.getImage())) return asset.getImage();
        }
        return "";
    }

    /** The contract's contractURI() (collection metadata location), "" when it has none. */
    public Deferred<String> getContractURI()
    {
        return new BlockingSingle<String>(() -> {
            Function function = new Function("contractURI", Collections.<Type>emptyList(),
                    Collections.<TypeReference<?>>singletonList(new TypeReference<Utf8String>() { }));
            String uri = ChainRepository.call(tokenInfo.chainId, function, getAddress(), tokenWallet);
            return uri == null ? "" : uri;
        }, 3);
    }

    private boolean isOutgoing(Transaction tx)
    {
        return tokenWallet != null && tokenWallet.equalsIgnoreCase(tx.from);
    }

    /** Value column of an activity row: the amount of the chain's currency, signed by direction. */
    public String getTransactionResultValue(Transaction tx, int precision)
    {
        BigDecimal value;
        try
        {
            value = new BigDecimal(tx.value == null ? "0" : tx.value);
        }
        catch (NumberFormatException e)
        {
            return "";
        }
        if (value.signum() == 0) return "";
        String amount = value.movePointLeft(isEthereum() ? tokenInfo.decimals : 18)
                .setScale(precision, RoundingMode.DOWN).stripTrailingZeros().toPlainString();
        return (isOutgoing(tx) ? "-" : "+") + amount;
    }

    /** "Sent" or "Received", from the wallet's side of the transaction. */
    public String getOperationName(Transaction tx, Context context)
    {
        return context.getString(isOutgoing(tx) ? R.string.bitcoin_transaction_sent : R.string.bitcoin_transaction_received);
    }

    /** The symbol is shown for a transfer of the chain's currency or of this token's contract. */
    public boolean shouldShowSymbol(Transaction tx)
    {
        return isEthereum() || getAddress().equalsIgnoreCase(tx.to);
    }

    /** The other side of the transaction: the recipient when sent, the sender when received. */
    public String getTransactionDetail(Context context, Transaction tx, WalletTokenSync tokenSync)
    {
        String other = isOutgoing(tx) ? tx.to : tx.from;
        return other == null ? "" : other;
    }

    public TransactionStatus getTxStatus(Transaction tx)
    {
        if ("-1".equals(tx.blockNumber)) return TransactionStatus.REJECTED;
        if (tx.isPending()) return TransactionStatus.PENDING;
        if ("1".equals(tx.error)) return TransactionStatus.FAILED;
        if (tokenWallet != null && tokenWallet.equalsIgnoreCase(tx.from) && tokenWallet.equalsIgnoreCase(tx.to))
        {
            return TransactionStatus.SELF;
        }
        return isOutgoing(tx) ? TransactionStatus.SENT : TransactionStatus.RECEIVED;
    }

    @Override
    public boolean equals(Object other)
    {
        return other instanceof Token && getDatabaseKey().equals(((Token) other).getDatabaseKey());
    }

    @Override
    public int hashCode()
    {
        return getDatabaseKey().hashCode();
    }

    @Override
    public String toString()
    {
        return getSymbol().toLowerCase(Locale.ROOT) + "@" + getDatabaseKey();
    }
}
