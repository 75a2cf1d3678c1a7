/*
 * Runs one of two queries over a wallet's Realm token table and returns the matches as an array;
 * the mode fixed at construction chooses which. Mode 0 collects chain and address pairs of tokens
 * that have an empty name and an address matching a like pattern. Any other mode converts to Token
 * objects the tokens whose name or symbol contains "??". In both modes a non-empty chain list
 * limits results, and the Realm is closed whether the query succeeds or throws. Matches are
 * appended to the caller's results list, whose whole content is then returned as an array.
 */
package unnamed;

import android.text.TextUtils;

import com.taltalor.app.entity.Wallet;
import com.taltalor.app.entity.tokens.Token;
import com.taltalor.app.entity.tokens.TokenFactory;
import com.taltalor.app.repository.entity.RealmToken;
import com.taltalor.token.entity.ContractAddress;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public final class RealmTokenCallable
implements Callable
{

    public final int mode;

    public final RealmProvider repository;

      public final String walletKey;

     public final List chainIds;

    public final ArrayList results;

    /**
     * The lists are stored by reference: the caller sees every addition to results, and anything
     * already in results is returned with the new matches.
     */
    public RealmTokenCallable(RealmProvider repo, String wallet, List list, ArrayList results, int paramInt)
    {

        mode = paramInt;
        repository = repo;
        walletKey = wallet;
        chainIds = list;
        this.results = results;

    }


    @Override
    public final Object call()
    {
        switch(mode)
        {
            case 0:
            {
                List cs = chainIds;
                // realmForName opens the Realm for walletKey. The code below closes it on both the
                // success path and the failure path.
                Realm localRealm = repository.realmForName(walletKey);

                try
                {
                    Iterator it = localRealm.where(RealmToken.class)
                    .like("address", "0x????????????????????????????????????????-*")
                    .like("name", "")
                    .findAll()
                    .iterator();

                    while(it.hasNext())
                    {
                        RealmToken realmToken = (RealmToken)it.next();
                        // only unnamed tokens on the requested chains
                        if (cs.size() > 0 && !cs.contains(realmToken.getChainId())
                                || !TextUtils.isEmpty(realmToken.getName()))
                        {
                            // && binds tighter than ||, so a token is skipped when the chain
                            // filter rejects it or when it has a name. A named token is therefore
                            // skipped even when the chain list is empty.
                            continue;
                        }

                        results.add(new ContractAddress(realmToken.getChainId(),
                                realmToken.getTokenAddress()));
                    }
                }

                catch (Throwable error)
                {
                    // Closing on failure keeps the Realm from staying open. If close itself
                    // throws, that error is attached to the original one as suppressed, and the
                    // original is rethrown.
                    if (localRealm != null)
                    {
                        try
                        {
                            localRealm.close();
                        }
                        catch (Throwable closeError)
                        {
                            error.addSuppressed(closeError);
                        }
                    }
                    throw error;
                }

                // The RealmToken objects read in the loop belong to this Realm, so it is closed
                // only after the loop ends.
                localRealm.close();

                ArrayList arrayList = results;
                // toArray with a zero-length array allocates a new ContractAddress array sized to
                // the list.
                return (ContractAddress[]) arrayList.toArray(new ContractAddress[0]);
            }

            default:
            {
                 List cs2 = chainIds;
                 RealmProvider provider = repository;
                 String wallet = walletKey;

                Realm realm = provider.realmForName(wallet);

                try {
                    RealmResults rts = realm
                        .where(RealmToken.class)
                        .findAll();

                    // One factory is reused for every token converted in the loop.
                    TokenFactory tf = new TokenFactory();
                    Iterator it2 = rts.iterator();

                    while (it2.hasNext())
                    {
                        RealmToken token = (RealmToken)it2.next();


                        // An empty chain list means every chain is accepted. For example, with
                        // chainIds [1, 137], a token on chain 56 is skipped.
                        if (cs2.size() > 0 && !cs2.contains(token.getChainId())) continue;

                        // only tokens whose name or symbol contains "??"
                        if ((TextUtils.isEmpty(token.getName()) ||
                                !token.getName().contains("??")) &&
                                (TextUtils.isEmpty(token.getSymbol()) ||
                                !token.getSymbol().contains("??")))
                        {
                            continue;
                        }

                        // convertToken is given the still-open realm and a Wallet built from
                        // walletKey, so each conversion happens before close.
                        results.add(provider.convertToken(token, realm, tf, new Wallet(wallet)));
                    }
                }

                catch (Throwable error)
                {
                    if (realm != null)
                    {
                        try
                        {
                            realm.close();
                        }
                        catch (Throwable closeError)
                        {
                            error.addSuppressed(closeError);
                        }
                    }
                    throw error;
                }

                realm.close();

                ArrayList obj = results;

                Token[] tArray = new Token[0];
                return (Token[]) obj.toArray(tArray);
            }
        }

    }
}
