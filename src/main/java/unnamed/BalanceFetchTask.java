/*
 * Runs one of two jobs for a token and wallet, chosen by the mode given at construction. Mode 0
 * settles a token whose contract type is still ERC721_UNDETERMINED or MAYBE_ERC20. It looks the
 * type up through the chain repository, blocks for the answer, may rebuild the token as an NFT or
 * ticket object, and returns the token. Any other mode fetches a balance suited to the token's
 * contract type and hands it to the repository's cache to store. It returns that balance as a
 * BigDecimal, where -1 marks a missing or failed lookup and -2 is passed on to onFetchFailed.
 */
package unnamed;

import android.text.TextUtils;

import com.taltalor.app.entity.ContractType;
import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.nftassets.NFTAsset;
import com.taltalor.app.entity.tokens.ERC721Ticket;
import com.taltalor.app.entity.tokens.ERC721Token;
import com.taltalor.app.entity.tokens.Ticket;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.entity.tokens.TokenInfo;
import com.taltalor.app.repository.ChainRepository;
import com.taltalor.app.repository.ContractTypeLookup;

import io.realm.Realm;

import org.web3j.protocol.core.DefaultBlockParameterName;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

public final class BalanceFetchTask implements Callable {
    /**
     * Selects the job in call(): 0 settles the contract type, and any other value fetches the
     * balance.
     */
    public final int mode;
    public final ChainRepository repository;
    public final Token token;
    public final Wallet wallet;

    public BalanceFetchTask(ChainRepository repository, Token token, Wallet wallet, int i) {
        this.mode = i;
        this.repository = repository;
        this.token = token;
        this.wallet = wallet;
    }

    @Override
    public final Object call() {
        switch (this.mode) {
            case 0: {
                Token token = this.token;
                // Tokens whose type is already settled are returned as they are, without the
                // wallet being set.
                if (token.getInterfaceSpec() == ContractType.ERC721_UNDETERMINED || token.getInterfaceSpec() == ContractType.MAYBE_ERC20) {
                    ChainRepository repository = this.repository;
                    // A failed lookup falls back to the token's current type instead of throwing,
                    // so the switch below still gets a value.
                    ContractType contractType = (ContractType) new BlockingSingle(new ContractTypeLookup(repository, token.tokenInfo), 3).onErrorReturnItem(token.getInterfaceSpec()).blockingGet();
                    TokenInfo tokenInfo = token.tokenInfo;
                    Wallet wallet = this.wallet;
                    // Branches on the ordinal of the looked-up type, so reordering the
                    // ContractType constants changes which branch runs.
                    switch (contractType.ordinal()) {
                        case 3:
                        case 17:
                        // For ordinals 3, 17 and 9 the token is rebuilt as an ERC721Token. It
                        // carries over the old token's assets, network name and last transaction
                        // time, with a freshly fetched balance.
                        case 9: {
                            Map<BigInteger, NFTAsset> tokenAssets = token.getTokenAssets();
                            token.balance = repository.getBalance(tokenInfo.chainId, wallet, tokenInfo.address);
                            // Only when name and symbol are both empty strings is their
                            // concatenation empty; single-space placeholders then take their
                            // place.
                            if (TextUtils.isEmpty(tokenInfo.name + tokenInfo.symbol)) {
                                tokenInfo = new TokenInfo(tokenInfo.address, " ", " ", tokenInfo.decimals, tokenInfo.isEnabled, tokenInfo.chainId);
                            }
                            Token eRC721Token = new ERC721Token(tokenInfo, tokenAssets, token.balance, System.currentTimeMillis(), token.getNetworkName(), contractType);
                            eRC721Token.lastTxTime = token.lastTxTime;
                            token = eRC721Token;
                            break;
                        }
                        // Ordinal 16 keeps the token object and only gets the type and wallet set
                        // below.
                        case 16:
                            break;
                        case 10: {
                            List<BigInteger> arrayBalance = token.getArrayBalance();
                            // Ordinal 10 rebuilds the token as an ERC721Ticket from its array
                            // balance. It is built as ERC721_TICKET, but setInterfaceSpec below
                            // stores the looked-up type on it.
                            token = new ERC721Ticket(token.tokenInfo, arrayBalance, System.currentTimeMillis(), token.getNetworkName(), ContractType.ERC721_TICKET);
                            break;
                        }
                        // Ordinal 6 becomes ERC20 on a token that was MAYBE_ERC20; on any other
                        // token it falls into the next branch and becomes ERC721.
                        case 6:
                            if (token.getInterfaceSpec() == ContractType.MAYBE_ERC20) {
                                contractType = ContractType.ERC20;
                                break;
                            }
                            // falls through
                        case 2:
                            // Ordinal 2 becomes ERC721 unless the token was MAYBE_ERC20, in which
                            // case the looked-up type is kept.
                            if (token.getInterfaceSpec() != ContractType.MAYBE_ERC20) {
                                contractType = ContractType.ERC721;
                            }
                            break;
                        default:
                            // Every other ordinal is stored as ERC721.
                            contractType = ContractType.ERC721;
                            break;
                    }
                    // Type and wallet address go to whatever object token now refers to, so a
                    // rebuilt token gets them too.
                    token.setInterfaceSpec(contractType);
                    token.setTokenWallet(wallet.address);
                }
                return token;
            }
            default: {
                ChainRepository chainRepository = this.repository;
                RepositoryCache repositoryCache = chainRepository.cache;
                Token token = this.token;
                // -1 is the starting result: it is returned if the type can't be read, and it
                // means no new balance in the final step.
                BigDecimal balance = BigDecimal.valueOf(-1L);
                int specIndex;
                try {
                    // If getInterfaceSpec() throws or returns null, ordinal() then throws as well;
                    // either way the task ends early with -1.
                    specIndex = token.getInterfaceSpec().ordinal();
                } catch (Exception e) {
                    return balance;
                }
                Wallet wallet = this.wallet;
                try {
                    // list stays null unless a branch fetches token ids or an array balance; the
                    // final step passes it to storeBalance.
                    List list = null;
                    Token updateToken;
                    switch (specIndex) {
                        case 3:
                        case 17:
                        case 9:
                            // For ordinals 3, 17 and 9 the balance is fetched into the token, the
                            // token writes it into the wallet's Realm, and the fetched value
                            // becomes the result.
                            token.setTokenWallet(wallet.address);
                            token.balance = chainRepository.getBalance(token.tokenInfo.chainId, wallet, token.getAddress());
                            // try-with-resources closes the per-wallet Realm even when
                            // updateBalance throws.
                            try (Realm realm = ((RealmProvider) repositoryCache).realmForWallet(wallet)) {
                                token.updateBalance(realm);
                            }
                            balance = token.balance;
                            updateToken = token;
                            break;
                        case 4:
                        case 5:
                            // Ordinals 4 and 5 fetch the owned token ids and wrap the token in a
                            // Ticket; the balance is the id count, so three ids give 3.
                            list = chainRepository.getTokenIds(token.tokenInfo.chainId, wallet, token.getAddress());
                            updateToken = new Ticket(token, list);
                            balance = BigDecimal.valueOf(list.size());
                            break;
                        case 16:
                            // Ordinal 16 takes its balance from updateBalance on the wallet's
                            // Realm instead of from the repository.
                            token.setTokenWallet(wallet.address);
                            try (Realm realm = ((RealmProvider) repositoryCache).realmForWallet(wallet)) {
                                balance = token.updateBalance(realm);
                            }
                            updateToken = token;
                            break;
                        case 10:
                            // Ordinal 10 counts the entries of the fetched array balance; the
                            // token object itself is stored unchanged.
                            list = chainRepository.getArrayBalance(token.tokenInfo.chainId, wallet, token.getAddress());
                            balance = BigDecimal.valueOf(list.size());
                            updateToken = token;
                            break;
                        case 1: {
                            // Ordinal 1 asks the chain's web3j node for the wallet address's
                            // balance at the latest block, in wei as eth_getBalance returns it.
                            long chainId = token.tokenInfo.chainId;
                            try {
                                balance = new BigDecimal(chainRepository.getWeb3j(chainId).ethGetBalance(wallet.address, DefaultBlockParameterName.LATEST).send().getBalance());
                            } catch (IOException e) {
                                balance = BigDecimal.valueOf(-1L);
                            } catch (Exception e) {
                                balance = BigDecimal.valueOf(-1L);
                            }
                            // A failed lookup for a token that never had a balance counts as zero
                            if (token.getBalanceRaw().equals(BigDecimal.ZERO) && balance.equals(BigDecimal.valueOf(-1L))) {
                                balance = BigDecimal.ZERO;
                            }
                            updateToken = token;
                            break;
                        }
                        case 2:
                        case 12:
                            // Ordinals 2 and 12 take the repository's balance for the token
                            // address as is.
                            balance = chainRepository.getBalance(token.tokenInfo.chainId, wallet, token.getAddress());
                            updateToken = token;
                            break;
                        case 15:
                            // Ordinal 15 gets a refreshed token from the repository and takes both
                            // its balance and its array balance.
                            updateToken = chainRepository.refreshToken(wallet, token.tokenInfo, token);
                            balance = updateToken.balance;
                            list = updateToken.getArrayBalance();
                            // The ids held now replace the stored ones, which the wallet lists; a token not
                            // stored yet comes without its ids, so it has none to replace.
                            if (!token.getTokenAssets().isEmpty()) {
                                try (Realm realm = ((RealmProvider) repositoryCache).realmForWallet(wallet)) {
                                    // The refreshed token is written inside one Realm transaction,
                                    // so a throw leaves the stored data as it was.
                                    realm.executeTransaction(new TaskCallback2(12, updateToken, realm));
                                }
                            }
                            break;
                        default:
                            // Other types keep -1 and no list, so the step below returns the
                            // token's current balance.
                            updateToken = token;
                            break;
                    }
                    // A -2 is reported through onFetchFailed, nothing is stored, and -2 is
                    // returned.
                    if (balance.equals(BigDecimal.valueOf(-2L))) {
                        chainRepository.onFetchFailed(wallet, token);
                    } else if (balance.equals(BigDecimal.valueOf(-1L)) && list == null) {
                        balance = token.balance;
                    } else {
                        ((RealmProvider) repositoryCache).storeBalance(wallet, updateToken, balance, list);
                    }
                } catch (Exception e) {
                    // errors are ignored; the balance found so far is returned
                }
                return balance;
            }
        }
    }
}
